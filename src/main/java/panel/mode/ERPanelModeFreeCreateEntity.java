package panel.mode;

import er.ERControl;

import java.awt.Graphics;
import java.awt.event.KeyEvent;

import panel.ERPanelInterface;
import panel.Vertex;

/**
 * With left mousebutton to create an entity<br>
 * 
 *
 */
public class ERPanelModeFreeCreateEntity extends ERPanelModeFree{
	private static final long serialVersionUID = -3222874155108095683L;

	public ERPanelModeFreeCreateEntity(ERPanelInterface ifERPanel){
		super(ifERPanel);
	}
	
	public void fireLeftMousebuttonActivity(boolean bPressed, Vertex oPressPosition, ERControl oERControl) {
		// deselect active objects
		oERControl.deselectObjects();
		
		// Create when left mousebutton is pressed
		if (bPressed) {
			// save doc history
			oERControl.actionStarted();
			// create entity
			oERControl.createEntity(oPressPosition);
			// update panel
			this.ifERPanel.doRepaint();
		} else {
			// save doc history
			oERControl.actionStopped();
		}
	}

	@Override
	public void fireMousePositionChanged(Vertex newPosition, ERControl oERControl) {
		//do nothing
		
	}

	@Override
	public void fireMousePositionChangedWithoutClick(Vertex oNewPosition, ERControl oERControl) {
		//do nothing
	}

	@Override
	public void paint(Graphics g) {
		//do nothing
		
	}

	@Override
	public void fireKeyPressed(KeyEvent e, ERControl control) {
		//do nothing
		
	}

	@Override
	public void fireKeyReleased(KeyEvent e, ERControl control) {
		//do nothing
	}

	@Override
	public void fireKeyTyped(KeyEvent e, ERControl control) {
		// do nothing

	}

}
