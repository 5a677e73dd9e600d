package gui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Klasse zur Anzeige der Statusbar.
 */
public class StatusBar extends JLabel implements SetMessageStatusBarInterface{
	private static final long serialVersionUID = 15906809774L;
	private JLabel oMessageLabel;
	private JLabel oStatusLabel;
	private Dimension oLabelSize = new Dimension(100, 16);
	private String sStartMessage = "Herzlich Willkommen bei ShERD";
	private ImageIcon oIconOffline;
	private ImageIcon oIconOnline;
	/**
	 * Erzeugt die Komponenten der Statusbar mit den gesetzten Layoutsparametern.
	 */
	public StatusBar() {
		// Fixes the bar at 16 pixels high. The width of 100 is only a preferred value, and the
		// layout may stretch it.
		super.setPreferredSize(oLabelSize);
		setLayout(new BorderLayout());
		oMessageLabel = new JLabel();
		oStatusLabel = new JLabel();
		add(oMessageLabel, BorderLayout.CENTER);
		add(oStatusLabel, BorderLayout.EAST);
		setMessage(sStartMessage);
		// The icons must be loaded before setOnlineStatus runs, or the label would get a null
		// icon.
		setStatusbarIcons();
		setOnlineStatus(false);
	}
	/**
	 * Setzen der Statusbar-Icons.
	 */
	private void setStatusbarIcons() {
		// Both images must be on the classpath. getResource gives null if they are missing, and
		// the ImageIcon cannot be built.
		oIconOffline = new ImageIcon(this.getClass().getResource("/picture/icon_disconnect.png"));
		oIconOnline = new ImageIcon(this.getClass().getResource("/picture/icon_online.png"));
	}
	/**
	 * Setzen einer Meldung in der Statusbar angezeigt bekommt.
	 * @param sMessage ist eine String Parameter der die entsprechende Meldung uebergeben wird.
	 */
	public void setMessage(String sMessage) {
		// The leading space pads the text from the edge. The tooltip repeats the full text so that
		// a cut-off message can still be read.
		oMessageLabel.setText(" " + sMessage);
		oMessageLabel.setToolTipText(oMessageLabel.getText());
	}
	/**
	 * Passt Dargestelltes Icon und Statustext an den Verbindungszustand des Programms an.
	 * @param bStatus true(uebergebe Wert) fuer den Onlinezustand und false(uebergebe Wert) fuer den Offline
	 */
	public void setOnlineStatus(boolean bStatus) {
		if (!bStatus) {
			oStatusLabel.setIcon(oIconOffline);
			oStatusLabel.setToolTipText("Programm befindet sich im OffLineModus.");
		} else {
			oStatusLabel.setIcon(oIconOnline);
			oStatusLabel.setToolTipText("Programm befindet sich im OnlineModus.");
		}
			
	}
	
}
