package panel.mode;

import er.ERControl;

import java.awt.Graphics;
import java.awt.event.KeyEvent;

import panel.ERPanelInterface;
import panel.Vertex;

/**
 * With left mousebutton to create a relation<br>
 * 
 */
public class ERPanelModeFreeCreateRelation extends ERPanelModeFree {

	public ERPanelModeFreeCreateRelation(ERPanelInterface ifERPanel) {
		super(ifERPanel);
	}

	public void fireLeftMousebuttonActivity(boolean bPressed, Vertex oPressPosition,
			ERControl oERControl) {
		// deselect active objects
		oERControl.deselectObjects();

		// Create the relation when the mouse key is pressed
		if (bPressed) {
			// store to track doc changes
			oERControl.actionStarted();
			oERControl.createRelation(oPressPosition);
			ifERPanel.doRepaint();
		} else {
			// action stopped to track doc changes
			oERControl.actionStopped();
		}
	}

	@Override
	public void fireMousePositionChanged(Vertex newPosition, ERControl oERControl) {
		// do nothing
	}

	@Override
	public void fireMousePositionChangedWithoutClick(Vertex oNewPosition,
			ERControl oERControl) {
		// do nothing
	}

	@Override
	public void paint(Graphics g) {
		// do nothing
	}

	@Override
	public void fireKeyPressed(KeyEvent e, ERControl control) {
		// do nothing
	}

	@Override
	public void fireKeyReleased(KeyEvent e, ERControl control) {
		// do nothing

	}

	@Override
	public void fireKeyTyped(KeyEvent e, ERControl control) {
		// do nothing

	}

}
