package gui;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Setzt je nach Status im Netzwerk die Buttons.
 */
public class NetworkSettings extends JPanel {
	private static final long serialVersionUID = 1L;
	private ChatActionInterface ifChatAction;
	private boolean bServer;
	private JButton buttonAskToDraw;
	private JButton buttonFinished;
	private JButton buttonNext;
	/**
	 * @param ifChatAction ist das Interface ChatActionInterface, das für den ActionListener benötigt wird.
	 * @param bServer ist das Boolean, das zwischen server und client unterscheidet.
	 */
	public NetworkSettings(ChatActionInterface ifChatAction, boolean bServer) {
		this.ifChatAction = ifChatAction;
		this.bServer = bServer;
		setBackground(new Color(204, 204, 204));
		createButtons();
	}
	
	/**
	 * Erzeugt Buttons in Abhängigkeit, ob Server oder Client.
	 */
	private void createButtons() {
		// The server gets Zeichnen and Naechster, and the client gets Zeichnen and Fertig. So
		// buttonNext stays null on a client and buttonFinished stays null on a server.
		if (bServer){
		buttonAskToDraw = new JButton("Zeichnen");
		buttonAskToDraw.setActionCommand("asktodraw");
		buttonAskToDraw.addActionListener(ifChatAction.getChatActionListener());
		buttonNext = new JButton("Naechster");
		buttonNext.setActionCommand("drawNextOne");
		buttonNext.addActionListener(ifChatAction.getChatActionListener());
		add(buttonAskToDraw);
		add(buttonNext);
		} else {
			buttonAskToDraw = new JButton("Zeichnen");
			buttonAskToDraw.setActionCommand("asktodraw");
			buttonAskToDraw.addActionListener(ifChatAction.getChatActionListener());
			buttonFinished = new JButton("Fertig");
			buttonFinished.setActionCommand("finishedDraw");
			buttonFinished.addActionListener(ifChatAction.getChatActionListener());
			add(buttonAskToDraw);
			add(buttonFinished);
		}
	}
	/**
	 * Zeichenbutton im Zeichen Modus.
	 */
	public void drawMode() {
		// Turns off Zeichnen and turns on Fertig. waitMode sets the same button states.
		setButtonAskToDraw(false);
		setButtonFinished(true);
	}
	/**
	 * Zeichenbutton defakt.
	 */
	public void waitMode() {
		setButtonAskToDraw(false);
		setButtonFinished(true);
	}
	/**
	 * Zeichenbutton aktiviert.
	 */
	public void standartMode() {
		setButtonAskToDraw(true);
		setButtonFinished(false);
	}
	
	/**
	 * @param bSet true aktiviert den Zeichnen-Button, false deaktiviert ihn.
	 */
	public void setButtonAskToDraw(boolean bSet) {
		buttonAskToDraw.setEnabled(bSet);
	}
	
	/**
	 * @param bSet true aktiviert den Fertig-Button (nur beim Client), false deaktiviert ihn.
	 */
	public void setButtonFinished(boolean bSet) {
		// Needed because buttonFinished exists only on the client. On the server this call does
		// nothing.
		if (!bServer){
			buttonFinished.setEnabled(bSet);
		}
	}
	
	/**
	 * @param bSet true aktiviert den Naechster-Button, false deaktiviert ihn.
	 */
	public void setButtonNext(boolean bSet) {
		// Only valid on a server instance, because only there is buttonNext created.
		buttonNext.setEnabled(bSet);
	}
}
