package gui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Startbildschirm, der waehrend des Aufbaus des Hauptfensters angezeigt wird.
 */
public class Splash extends JWindow {
	private static final long serialVersionUID = 1L;

	/**
	 * Erzeugt ein rahmenloses Fenster mit dem Programmnamen.
	 */
	public Splash() {
		JLabel oLabel = new JLabel("ShERD", SwingConstants.CENTER);
		oLabel.setFont(new Font("SansSerif", Font.BOLD, 36));
		oLabel.setOpaque(true);
		oLabel.setBackground(Color.WHITE);
		oLabel.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		add(oLabel);
		setSize(300, 150);
		setLocationRelativeTo(null);
	}

	/**
	 * Zeigt den Startbildschirm in der Mitte des Bildschirms an.
	 */
	public void showSplash() {
		setVisible(true);
	}

	/**
	 * Schliesst den Startbildschirm.
	 */
	public void hideSplash() {
		setVisible(false);
		dispose();
	}
}
