package gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JTextArea;

/**
 * Listenerklasse fuer das Objekt-Bearbeitungspanel.
 */
public class ObjectSettingsListener extends KeyAdapter implements ItemListener, ActionListener {
	private String sSelectedItemColor;
	private Color cNewColor;
	private JFrame oFrame = new JFrame();
	private ERObjectSettingsCBInterface ifCBSettings;
	/**
	 * @param ifColorSettings ist das Interface ERObjectSettings.
	 */
	public ObjectSettingsListener(ERObjectSettingsCBInterface ifColorSettings) {
		this.ifCBSettings = ifColorSettings;
		cNewColor = Color.white;
		// The start item matches the start colour, so first choosing "weiß" is not treated as a
		// change.
		sSelectedItemColor = "weiß";
	}
	/**
	 * @param event ist das ItemEvent.
	 * @return true wenn sich eine Itemauswahl geändert hat.
	 * 			false wenn sich keine Itemauswahl geändert hat.
	 */
	private boolean selectedItemChanged(ItemEvent event) {
		// JComboBox sends a DESELECTED event for the old item before the SELECTED event for the
		// new one. The old item equals the stored one, so only the selection event gets through.
		// Choosing the same item again also does nothing.
		if (!sSelectedItemColor.equals(event.getItem())) {
			sSelectedItemColor = (String) event.getItem();
			return true;
		} else
			return false;
	}
	/**
	 * @param event ist das ItemEvent.
	 * 	Weisst eine Farbe zu.
	 */
	public void itemStateChanged(ItemEvent event) {
		Color tmpColor =null;
		if (selectedItemChanged(event)) {
			if (event.getItem().equals("Farbe wählen...")) {
				tmpColor = JColorChooser.showDialog(oFrame,
					"Farbe wählen...", cNewColor);
				// A cancelled color chooser returns null, and the object keeps its colour.
				if (tmpColor != null){
					ifCBSettings.setColorToObject(tmpColor);
					}
				}
			if (event.getItem().equals("weiß")){
				ifCBSettings.setColorToObject(Color.WHITE);
				}
			if (event.getItem().equals("grün")){
				ifCBSettings.setColorToObject(Color.GREEN);
				}
			if (event.getItem().equals("rot")) {
				ifCBSettings.setColorToObject(Color.RED);
				}
			if (event.getItem().equals("orange")){
				ifCBSettings.setColorToObject(Color.ORANGE);
				}
			if (event.getItem().equals("gelb")){
				ifCBSettings.setColorToObject(Color.YELLOW);
				}
			if (event.getItem().equals("Standartfarbe")){
				// Passes null instead of a colour.
				ifCBSettings.setColorToObject(null);
				 }
		}
	}
	/**
	 * @param e ist das KeyEvent.
	 */
	public void keyReleased(KeyEvent e) {
		// Assumes this listener is registered only on a JTextArea. The whole text is sent on every
		// key release.
		JTextArea ta = (JTextArea)e.getSource();
		ifCBSettings.setTextOfObject(ta.getText());
	}
	/**
	 * @param event ist das ActionEvent.
	 */
	public void actionPerformed(ActionEvent event) {
		// Assumes this listener is registered only on a JCheckBox.
		JCheckBox cb = (JCheckBox)event.getSource();
		ifCBSettings.setPrimaryKey(cb.isSelected());
	}
}
