/*
 * Blocks all interaction with the panel: every mouse and key handler is empty and paint draws
 * nothing, so input in this mode changes neither the model nor the view.
 */
package panel.mode;

import er.ERControl;

import gui.ERObjectSettingsInterface;

import java.awt.Graphics;
import java.awt.event.KeyEvent;

import panel.ERPanelInterface;
import panel.Vertex;

/**
 * ERPanel mode locks all inputs to this panel.
 *  
 * 
 */
public class ERPanelModeLocked extends ERPanelMode {

	public ERPanelModeLocked(ERPanelInterface ifERPanel,
			ERObjectSettingsInterface ifGUISettings) {
		super(ifERPanel);
		// Clears the settings GUI when the mode is created, so no element stays shown as editable
		// while the panel is locked.
		ifGUISettings.noObjectChoosen();
	}
	@Override
	public void fireKeyPressed(KeyEvent e, ERControl control) {
		
	}

	@Override
	public void fireKeyReleased(KeyEvent e, ERControl control) {
		
	}

	@Override
	public void fireKeyTyped(KeyEvent e, ERControl control) {
		
	}

	@Override
	public void fireLeftMousebuttonActivity(boolean pressed,
			Vertex pressPosition, ERControl control) {
		
	}

	@Override
	public void fireMousePositionChanged(Vertex newPosition, ERControl control) {
		
	}

	@Override
	public void fireMousePositionChangedWithoutClick(Vertex newPosition,
			ERControl control) {
		
	}

	@Override
	public void paint(Graphics g) {

	}

}
