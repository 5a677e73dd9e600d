/*
 * Shows a modal connect dialog with nickname, server address, port and password fields as soon as
 * it is constructed, and stores which button closed it. The fields are static, so entries typed in
 * one dialog reappear as defaults the next time.
 */
package gui;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class ClientDialog
{
    
    
    private static final JTextField nameField = new JTextField("Client", 20);
    
    private static final JTextField serverIPField = new JTextField("localhost");
    
    private static final JTextField serverPortField = new JTextField("4000");
    
    private static final JPasswordField serverPWField = new JPasswordField("test");
    
    private static final Object[] ITEMS = {
        "NickName", nameField,
        "Server-IP:", serverIPField,
        "Server-Port", serverPortField,
        "Serverpasswort", serverPWField};
    
    private int iChoice;
    
    public ClientDialog(){
        iChoice = JOptionPane.showConfirmDialog(null,
                        ITEMS, "Zu Server verbinden : ",
                        JOptionPane.OK_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
    }
    
    /**
     * Parses the port text; non-numeric input throws NumberFormatException.
     */
    public int getPort(){
        return Integer.valueOf(serverPortField.getText());
    }
    
    public String getName(){
        return nameField.getText();
    }
    
    public String getServerIP(){
        return serverIPField.getText();
    }
    
    public String getPassword(){
        return serverPWField.getText();
    }
    
    /**
     * Equals JOptionPane.OK_OPTION when the user confirmed.
     */
    public int getChoice(){
        return iChoice;
    }    
}
