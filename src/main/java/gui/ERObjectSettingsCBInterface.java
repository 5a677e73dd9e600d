/*
 * Callbacks the settings listener uses to apply color, text and primary-key edits.
 */
package gui;

import java.awt.Color;

public interface ERObjectSettingsCBInterface{
    
    public void setColorToObject(Color newColor);

	void setTextOfObject(String sText);

	void setPrimaryKey(boolean bSet);

}
