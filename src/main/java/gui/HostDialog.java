package gui;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Klasse fuer den Dialog zum Erzeugen eines Servers.
 */
public class HostDialog {
	private int iChoice;
	/**
	 * Static, so every HostDialog shows the same fields, and a new dialog starts with the values
	 * typed into the previous one.
	 */
	private static JTextField nameField = new JTextField("Server"); 
	private static JTextField portField = new JTextField("4000");
        private static JPasswordField serverPWField = new JPasswordField("test");
	
	private static Object[] items = { "HostName", nameField,
			"Port: ", portField,"Serverpasswort", HostDialog.serverPWField};
        private String sServerIdent = " (A)";

	/**
	 * Erzeugt den Dialog auf der Oberflaeche. Es wird in der 
	 * form der HostNameDialog mit den entsprechenden Defaultwerten
	 * angezeigt.
	 */
	public HostDialog(){
		 // Blocks until the modal dialog is closed; the getters return the field contents whatever
		 // the choice, so only getChoice tells whether they were confirmed.
		 iChoice = JOptionPane
				.showConfirmDialog(null, items, "Server erstellen : ",
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE);
		
	}
	
	/**
	 * Liefert die vom Benutzer angegebene Port-Nummer (Default: 4000)
	 * @return Die vom Benutzer angegebene Port-Nummer
	 */
	public int getPort(){
		// Throws NumberFormatException for empty or non-numeric text, e.g. "4000" gives 4000.
		return Integer.valueOf(portField.getText());
	}
	
	/**
	 * Liefert den vom Benutzer angegebenen Servernamen (Default: Server)
	 * @return Der vom Benutzer angegebene Servername
	 */
	public String getName(){
		// Appends the ident, e.g. "Server" becomes "Server (A)".
		return nameField.getText()+this.sServerIdent;
	}

        /**
         * Liefert das, vom Benutzer angegebene Passwort.
         * @return Das Passwort.
         */
        public String getPassword() {
            return serverPWField.getText();
        }

	/**
	 * Liefert die Auswahl des Benutzers zurueck
	 * @return Auswahl des Benutzers
	 */
	public int getChoice(){
		return iChoice;
	}
}
