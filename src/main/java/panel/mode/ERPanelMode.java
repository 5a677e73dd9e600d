package panel.mode;

import er.ERControl;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.KeyEvent;

import panel.ERPanelInterface;
import panel.Vertex;

/**
 * The ERPanel can be in different modes (Edit mode, Creating elements, Locked mode,...)
 * Every mode has to implement the same set of event handlers.<br>
 * This makes it possible to implement the mode dependent paining and event handling here<br>
 * So if events like mouseclicked are fired the mode object has to handle it (like calling ERControl, activate shadows, ...)
 *
 */
public abstract class ERPanelMode{
	protected ERPanelInterface ifERPanel;
	
	public ERPanelMode(ERPanelInterface ifERPanel){
		this.ifERPanel = ifERPanel;
		
		//standardt cursor is a arrow
		ifERPanel.changeCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Needed by interface definition to make mode dependent painting possible
	 * @param g
	 */
	public abstract void paint(Graphics g);
	
	/**
	 * Called if left mouse button is pressed/released<br>
	 * Typically needs to activates actionStarting/actionStoped of the control
	 * @param bPressed True if left mouse bitton pressed
	 * @param oPressPosition Vertex of mouse pressed
	 */
	public abstract void fireLeftMousebuttonActivity(boolean bPressed, Vertex oPressPosition, ERControl oERControl);
	
	/**
	 * Called if mouse is moved and left mouse button is pressed (dragged)
	 * @param oMousePosition Vertex of mouse position
	 */
	public abstract void fireMousePositionChanged(Vertex oMousePosition, ERControl oERControl);
	
	/**
	 * Called if mouse is moved without left mouse button pressed
	 * @param oMousePosition Vertex of mouse position
	 */
	public abstract void fireMousePositionChangedWithoutClick(Vertex oMousePosition, ERControl oERControl);

	/**
	 * Called if key pressed and hold
	 * @param e
	 */
	public abstract void fireKeyPressed(KeyEvent e, ERControl oERControl);
	
	/**
	 * Called if key released
	 * @param e
	 */
	public abstract void fireKeyReleased(KeyEvent e, ERControl oERControl);
	
	/**
	 * Called if a key is typed
	 * @param e
	 */
	public abstract void fireKeyTyped(KeyEvent e, ERControl oERControl);
	
}
