/*
 * Lets the user drag from one diagram object to another to connect them. A press remembers the
 * start point and the object under it. Each drag event then moves the loose end and repaints, and
 * paint draws a black rubber-band line between the two points. On release the object under the
 * cursor is looked up, and a line is created only if both ends hit different objects. Key and
 * hover events do nothing in this mode.
 */
package panel.mode;

import er.ERControl;
import er.ERObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;

import panel.ERPanelInterface;
import panel.Vertex;

/**
 * ERPanel mode for creating lines between two objects
 * 
 * 
 */
public class ERPanelModeFreeCreateLine extends ERPanelModeFree {

	/**
	 * Start and end objects of the line; either may be null when the press or release lands on
	 * empty space.
	 */
	private ERObject oFirstERObject, oSecondERObject;
	private Vertex oClickPosition, oCurrentMousePosition;
	/**
	 * True only between press and release. It gates both drag updates and painting, so paint never
	 * reads the positions before a press has set them.
	 */
	private boolean bCreatingLine;

	/**
	 * Creates the panel mode for creating lines between objects.
	 * @param ifERPanel The ERPanel for this mode
	 */
	public ERPanelModeFreeCreateLine(ERPanelInterface ifERPanel) {
		super(ifERPanel);
	}

	@Override
	public void fireLeftMousebuttonActivity(boolean bPressed,
			Vertex oPressPosition, ERControl oERControl) {
		// Runs on press and on release, so no earlier selection stays highlighted while
		// connecting.
		oERControl.deselectObjects();

		if (bPressed) {
			oERControl.actionStarted();
			this.oClickPosition = oPressPosition;
			this.oCurrentMousePosition = oPressPosition;
			this.oFirstERObject = null;
			this.oSecondERObject = null;
			this.bCreatingLine = true;
			this.oFirstERObject = oERControl.getObjectAt(oPressPosition);
		} else {
			this.oSecondERObject = oERControl.getObjectAt(oPressPosition);
			// Dropping on empty space, or back on the start object, ends the drag without creating
			// a line.
			if (this.oFirstERObject != null && this.oSecondERObject != null
					&& this.oFirstERObject != this.oSecondERObject)
				oERControl.createLine(this.oFirstERObject,
						this.oSecondERObject);
			// Cleared before the repaint, so the rubber band disappears in the same frame.
			this.bCreatingLine = false;
			this.ifERPanel.doRepaint();
			oERControl.actionStopped();
		}
	}

	@Override
	public void fireMousePositionChanged(Vertex newPosition, ERControl oERControl) {
		if(this.bCreatingLine){
			this.oCurrentMousePosition = newPosition;
			this.ifERPanel.doRepaint();
		}
	}

	@Override
	public void fireMousePositionChangedWithoutClick(Vertex oNewPosition,
			ERControl oERControl) {
		// Da keine Operationen verlangt sind
	}

	@Override
	public void paint(Graphics g) {
		if(this.bCreatingLine){
			g.setColor(Color.BLACK);
			g.drawLine(this.oClickPosition.getXPos(), this.oClickPosition.getYPos(), this.oCurrentMousePosition.getXPos(), this.oCurrentMousePosition.getYPos());
		}
	}

	@Override
	public void fireKeyPressed(KeyEvent e, ERControl control) {
		// Da keine Operationen verlangt sind
	}

	@Override
	public void fireKeyReleased(KeyEvent e, ERControl control) {
		// Da keine Operationen verlangt sind
	}

	@Override
	public void fireKeyTyped(KeyEvent e, ERControl control) {
		// Da keine Operationen verlangt sind
	}
}
