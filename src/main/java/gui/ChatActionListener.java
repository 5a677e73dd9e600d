/*
 * Handles chat and draw-permission commands from the chat panel: sending text, kicking a user,
 * requesting, granting and passing on the draw right, and disconnecting. It reads the user table
 * through the table-model interface and sends its changes out through NetworkControl. The network
 * control, user name, menu frame and input field are set by add methods after construction, and
 * each must be set before a command that uses it arrives.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import network.NetworkControl;

class ChatActionListener implements ActionListener {
    
    UserTableModelInterface ifTableModel;
    
    private JTextField tfChatInput;
    
    private NetworkControl oNWC;
    
    private String sUserName;
    
    private MenuMainFrameInterface ifMenuMainFrame;
    
    /**
     * DRAW_RIGHT and NON_DRAW_RIGHT are the status codes passed to the network layer. MAY_DRAW is
     * the status-column text that marks the user who holds the draw right.
     */
    static final int DRAW_RIGHT = 1, NON_DRAW_RIGHT = 0;
    static final String MAY_DRAW = "darf zeichnen";

    public ChatActionListener(UserTableModelInterface ifTableModel){
    	this.ifTableModel = ifTableModel;
    }
    
    public void addChatInput(JTextField tfChatInput){
        this.tfChatInput = tfChatInput;
    }
    
    /**
     * The send button and Enter in the input field both send chat. The field is cleared, and the
     * text goes out prefixed with the user name and ending in a newline.
     */
    public void actionPerformed(ActionEvent e) {
    	 if(e.getActionCommand().equals("senden") ||
                 e.getActionCommand().equals("chatSenden")){
    	     String sInputText = tfChatInput.getText();
             tfChatInput.setText("");
             NetworkControl.chatMessage(sUserName + ": " + sInputText + "\n");
         }
         
    	 if(e.getActionCommand().equals("bann")){
         	userKicken();
         }
         
    	 if(e.getActionCommand().equals("draw"))
         	allowToDraw();
         
    	 if(e.getActionCommand().equals("asktodraw"))
         	askToDraw();
         
    	 if(e.getActionCommand().equals("finishedDraw"))
         	finishedDraw();
         
    	 if(e.getActionCommand().equals("disconnect")) 	{
         	disconnect();
         }
    	 
    	 if(e.getActionCommand().equals("drawNextOne"))
	     	drawNextOne();
    }
    
    /**
     * First revokes the right from whoever holds it. Then, if the table no longer shows a drawer,
     * it grants the right to the first waiting user; an empty string means nobody is waiting. The
     * second check re-reads the table, so if it still shows a drawer, nobody new is granted.
     */
    private void drawNextOne() {
		String nextWaitUser = "";
		
    	if (ifTableModel.getTableModel().isUserDrawing(MAY_DRAW)){
    		String drawingUser = ifTableModel.getTableModel().getDrawingUser(MAY_DRAW);
    		oNWC.changeUserStatus(drawingUser, NON_DRAW_RIGHT);
    	}
    	
    	if (!ifTableModel.getTableModel().isUserDrawing(MAY_DRAW)){
    		nextWaitUser = ifTableModel.getTableModel().getFirstWaitUser();
    		if (!nextWaitUser.equals(""))
    			oNWC.allowUser(nextWaitUser, DRAW_RIGHT);
    	}
	}
    
    private void finishedDraw(){
        oNWC.changeUserStatus(sUserName, NON_DRAW_RIGHT);
    }
    
    private void disconnect(){
        ifMenuMainFrame.disconnect();
	}
    
    private void allowToDraw(){
        // Uses the table's selected row, so a row must be selected.
        String allowUser = ifTableModel.getTableModel().getUser(ifTableModel.getTableModel().getSelectedRow());
        oNWC.allowUser(allowUser, DRAW_RIGHT);
    }
    
    private void askToDraw(){
        oNWC.changeUserStatus(sUserName, DRAW_RIGHT);
    }
    
    /**
     * Asks for a reason in a confirm dialog and, on OK, kicks the selected user with that reason
     * in the message and drops them from the wait list. Kicking oneself is refused with an
     * information dialog.
     */
    public void userKicken(){
    	JTextField textfield = new JTextField();
        JLabel label = new JLabel();
        Object[] items = {label, textfield};
        int row = ifTableModel.getTableModel().getSelectedRow();
        String kickedUser = ifTableModel.getTableModel().getUser(row);
        
        label.setText("Soll Benutzer " + kickedUser + " wirklich verbannt werden?\n" +
                        "Bitte geben sie den Grund an:");
        
        if (!sUserName.equals(kickedUser)){
            int result = JOptionPane.showConfirmDialog(null, items, 
                "Benutzer verbannen", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE);
            
            if (result == JOptionPane.OK_OPTION){                   
                oNWC.kickUser(ifTableModel.getTableModel().getUser(row), "Benutzer " + kickedUser + 
                        " wurde aus fogendem Grund verbannt." +"( " + textfield.getText() + ")");
                if (ifTableModel.getTableModel().isUserInWaitList(kickedUser))
                	ifTableModel.getTableModel().removeUserFromWaitList(kickedUser);
            }
        }
        else
        	JOptionPane.showMessageDialog(null, new JLabel("Sie können sich nicht" +
        			" selbst vom Server verbannen!"), "Benutzer verbannen", JOptionPane.INFORMATION_MESSAGE);
    }

    public void addNetworkControl(NetworkControl oNWC) {
        this.oNWC = oNWC;        
    }

    public void addUserName(String userName) {
        sUserName = userName;        
    }

    public void addMenuMainFrame(MenuMainFrameInterface ifMenuMainFrame) {
        this.ifMenuMainFrame = ifMenuMainFrame;
    }

    /**
     * Grants the draw right to the given user; ChatPanel calls this when the current drawer gives
     * the right up.
     */
    public void nextWaitUser(String user) {
        oNWC.allowUser(user, ChatActionListener.DRAW_RIGHT);        
    }        
}
