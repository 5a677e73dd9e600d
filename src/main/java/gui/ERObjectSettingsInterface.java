/*
 * Selection-change notifications: one or more objects, a single line, or nothing chosen.
 */
package gui;

import er.ERLineWithText;
import er.ERObject;

import java.util.List;

public interface ERObjectSettingsInterface 
{

	public abstract void objectChoosen(List<ERObject> objects);

	public abstract void lineChoosen(ERLineWithText line);

	public abstract void noObjectChoosen();

    
    
}
