package gui;

import er.ERLineWithText;
import er.ERObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import panel.ERPanel;

/**
 * Klasse zur Anzeige der Objekt-Bearbeitungsleiste.
 */
public class ToolPanel extends JToolBar{
	private static final long serialVersionUID = 145080937896L;
	private JPanel oInternToolPanel;
	private ButtonActionListener oButtonActionListener;
	private ERObjectSettings oObjectSettings;
	private ERPanel oPanel;
	private NetworkSettings oNetworkSettings;
	private JButton buttonEntitaet;
	private JButton buttonAttribut;
	private JButton buttonConnection;
	private JButton buttonNote;
	private JButton buttonTransform;
	private JButton buttonRelation;
	/**
	 * Erzeugt ein ToolPanel das ERObjektbearbeitungsvorgänge erledigt.
	 * @param ifMainFrame ist die Schnittelle der MainFrameToolBarInterface für die Methodenaufrufe.
	 * @param ifSBMessage ist das Interface der StatusBar für die Darstellung der Ausgabe der Statusbar.
	 * @param oPanel ist der Parameter für die Übergabe des oPanel, also der Zeichnerfläche.
	 */
	public ToolPanel(MainFrameToolBarInterface ifMainFrame, SetMessageStatusBarInterface ifSBMessage, ERPanel oPanel) {
		super("Werkzeugleiste");
		oButtonActionListener = new ButtonActionListener(ifMainFrame, ifSBMessage);
		this.oPanel = oPanel;
		// Regions used: NORTH holds the tool buttons, CENTER the network settings, and SOUTH the
		// object settings panel.
		setLayout(new BorderLayout());
		setBackground(new Color(204, 204, 204));
		setVisible(true);
		createTools();
	}
	/**
	 * Erzeugt die Buttons des unteren Werkzeugfelds.
	 */
	private void createTools() {
		
		// A single ERObjectSettings is created here and reused for every selection. It is only
		// cleared and detached, never replaced.
		oObjectSettings = new ERObjectSettings(oPanel);
		buttonEntitaet = new JButton("");
		buttonAttribut = new JButton("");
		buttonConnection = new JButton("");
		buttonNote = new JButton("");
		buttonTransform = new JButton("");
		buttonRelation = new JButton("");
		buttonTransform.setIcon(new ImageIcon(this.getClass().getResource("/picture/Transform.png")));
		buttonConnection.setIcon(new ImageIcon(this.getClass().getResource("/picture/Link.png")));
		buttonRelation.setIcon(new ImageIcon(this.getClass().getResource("/picture/Relation.png")));
		buttonEntitaet.setIcon(new ImageIcon(this.getClass().getResource("/picture/Entitaet.png")));
		buttonNote.setIcon(new ImageIcon(this.getClass().getResource("/picture/Notiz.png")));
		buttonAttribut.setIcon(new ImageIcon(this.getClass().getResource("/picture/Attribut.png")));
		buttonEntitaet.addActionListener(oButtonActionListener);
		buttonEntitaet.setActionCommand("entitaet");
		buttonAttribut.addActionListener(oButtonActionListener);
		buttonAttribut.setActionCommand("attribut");
		buttonConnection.addActionListener(oButtonActionListener);
		buttonConnection.setActionCommand("verbindung");
		buttonNote.addActionListener(oButtonActionListener);
		buttonNote.setActionCommand("notiz");
		buttonRelation.addActionListener(oButtonActionListener);
		buttonRelation.setActionCommand("relation");
		buttonTransform.addActionListener(oButtonActionListener);
		buttonTransform.setActionCommand("transform");
		
		oInternToolPanel = new JPanel();
		// The buttons fill the 3x2 grid row by row: Entitaet|Attribut, Verbindung|Notiz,
		// Relation|Transform.
		oInternToolPanel.setLayout(new GridLayout(3,2));
		add(oInternToolPanel, BorderLayout.NORTH);
		oInternToolPanel.add(buttonEntitaet);
		oInternToolPanel.add(buttonAttribut);
		oInternToolPanel.add(buttonConnection);
		oInternToolPanel.add(buttonNote);
		oInternToolPanel.add(buttonRelation);
		oInternToolPanel.add(buttonTransform);
}
	/**
	 * Gibt die Instanz von ERObjectSettings zurück.
	 * @return oObjectSettings ist die Instanz von ERObjectSettings
	 */
	public ERObjectSettings getERObjectSettings() {
		return oObjectSettings;
	}
	/**
	 * Entfernt das ERObjektSettingsPanel von der ToolPanel.
	 */
	public void removeERObjectSetting() {
		// Gives -1 when the settings panel is not currently added, so calling this with nothing
		// shown changes nothing.
		int indexObject = getComponentIndex(oObjectSettings);
		if (indexObject != -1) {
			oObjectSettings.removeAll();
			remove(indexObject);
			updateUI();
		}
	}
	/**
	 * Fügt das Objekt-Bearbeitungspanel zum ToolPanel hinzu.
	 * @param choosenObjectList ist das ausgewaehlte Object.
	 */
	public void addERObjectSetting(List<ERObject> choosenObjectList) {
		// Removing first keeps the panel from being added twice and clears old contents before
		// rebuilding.
		removeERObjectSetting();
		oObjectSettings.createObjectSettings(choosenObjectList);
		add(oObjectSettings, BorderLayout.SOUTH);
		updateUI();
	}
	/**
	 * Fuegt eine Rogel oder Linie dem Objekt-Bearbeitungsapnel hinzu.
	 * @param choosenLine ist die ausgewaehlte Rogel oder Linie.
	 */
	public void addERObjectSetting(ERLineWithText choosenLine) {
		removeERObjectSetting();
		oObjectSettings.createObjectSettings(choosenLine);
		add(oObjectSettings, BorderLayout.SOUTH);
		updateUI();
	}
	
	/**
	 * Fuegt die Netzwerkeinstellungen hinzu.
	 * @param networkSettings ist die Instanz von NetworkSettings.
	 */
	public void addNetworkSettings(NetworkSettings networkSettings) {
		oNetworkSettings = networkSettings;
		add(oNetworkSettings, BorderLayout.CENTER);
	}
	/**
	 * Schaltet die Netzwerkeinstellungen ab.
	 */
	public void removeNetworkSettings() {
		// Calling this again after removal, or before any add, does nothing.
		if (oNetworkSettings != null) {
			remove(oNetworkSettings);
			oNetworkSettings = null;
			updateUI();
		}
	}
	/**
	 * Server und Client-Modus.
	 */
	public void standartModus() {
		// Needs addNetworkSettings to have been called first, or oNetworkSettings is null. The
		// same applies to waitModus and drawModus.
		enableButtons(false);
		oNetworkSettings.standartMode();
	}
	/**
	 * Warte-Modus von Client und Server.
	 */
	public void waitModus() {
		enableButtons(false);
		oNetworkSettings.waitMode();
	}
	/**
	 * Client-Zeichnung Modus.
	 */
	public void drawModus(){
		// Draw mode is the only mode that turns the drawing tools on.
		enableButtons(true);
		oNetworkSettings.drawMode();
	}
	/**
	 * @param bSet true aktiviert alle Werkzeug-Buttons, false deaktiviert sie.
	 */
	private void enableButtons(boolean bSet) {
		buttonAttribut.setEnabled(bSet);
		buttonEntitaet.setEnabled(bSet);
		buttonNote.setEnabled(bSet);
		buttonRelation.setEnabled(bSet);
		buttonTransform.setEnabled(bSet);
		buttonConnection.setEnabled(bSet);
	}
}
