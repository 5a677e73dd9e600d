package panel;

import java.awt.Cursor;
import java.awt.FontMetrics;

/**
 * Interface between the GUI Panel and ERDiagramm Model
 */
public interface ERPanelInterface {
	public void doRepaint();
	
	public void changeCursor(Cursor oNewCursor);
	
	public FontMetrics getFontMetrics();
	
	public void takeFocus();
	
	public void documentChanged();
}
