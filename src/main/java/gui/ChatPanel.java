/*
 * Builds the dockable chat toolbar: a user table with a right-click menu, a read-only output area
 * and an input line, all wired to one shared ChatActionListener. The table's status column tracks
 * draw permissions. bServer decides which menu items are enabled and whether this side keeps the
 * wait list and hands the draw right onward. Login and network code feed the panel through its add
 * and change methods, while user actions leave through the listener. Construction order matters:
 * the listener and popup must exist before the table, and the table before the panels.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import network.NetworkControl;

public class ChatPanel extends JToolBar implements TableModelListener,
									UserTableModelInterface, ChatActionInterface {
	
	private static final long serialVersionUID = 14534590090L;
	
    private JTextField tfChatInput;
    
    private JTextArea taChatOutput;
    
    private JScrollPane spChatOutput;
    
    private JScrollPane spUserList;
    
    private JButton sendButton;
    
    private JPopupMenu popupMenu;
    
    private PopupListener oPopupListener;
    
    private ChatActionListener oChatActionListener;
    
    private UserJTable myTable;
    
    private UserTableModel myTableModel;
    
    /**
     * Row index of the user added last; addNicknameToUserTable writes it and
     * changeUserStatusAfterLogin reads it.
     */
    private int row;
    
    private boolean bServer;
    
    private JLabel userLabel;
    
    static final int NAME_COLUMN = 0, STATUS_COLUMN = 1;
    
    public ChatPanel(boolean bServer){
    	super("Chatfenster");
        setLayout(new BorderLayout());
        
        this.bServer = bServer;
        
        createPopUp();
        createTableModel();
        createPanels();        
    }
    
    /**
     * Creates the shared listener first, since every menu item and later the input widgets
     * register it. Kicking is enabled only on the server, and asking to draw only on clients.
     */
    private void createPopUp(){
        oChatActionListener = new ChatActionListener(this);
        
        popupMenu = new JPopupMenu();
        
        JMenuItem menuItem = new JMenuItem("Vom Server Verbannen");
        menuItem.setActionCommand("bann");
        menuItem.addActionListener(oChatActionListener);
        menuItem.setIcon(new ImageIcon(getClass().getResource("/picture/icon_delete.png")));
        popupMenu.add(menuItem);        
        
        if(!bServer)
            menuItem.setEnabled(false);
        
        menuItem = new JMenuItem("Verbindung zum Server trennen");
        menuItem.setActionCommand("disconnect");
        menuItem.addActionListener(oChatActionListener);
        popupMenu.add(menuItem);
        
        menuItem = new JMenuItem("Anfrage zum Zeichnen stellen");
        menuItem.setActionCommand("asktodraw");
        menuItem.addActionListener(oChatActionListener);
        popupMenu.add(menuItem);
        
        if(bServer)
            menuItem.setEnabled(false);
    }
    
    /**
     * The popup menu must already exist because PopupListener takes it. Both the table and this
     * panel listen to the model.
     */
    private void createTableModel(){
        myTableModel = new UserTableModel();
        myTable = new UserJTable(myTableModel);
        oPopupListener = new PopupListener(popupMenu);
        myTableModel.addTableModelListener(myTable);
        myTableModel.addTableModelListener(this);
        myTable.addMouseListener(oPopupListener);
    }
    
    /**
     * Appends the user as the new last row, because the row count before insertion is the new
     * index. For example, with 3 users the new one lands at row 3.
     */
    public void addNicknameToUserTable(String user, int iServer){                
        row = myTableModel.getRowCount();
        myTableModel.addValueAt(user, row, NAME_COLUMN);
        changeUserStatusAfterLogin(user, iServer);
    }  
    
    /**
     * On the server, an iServer of 2 gives the new row the MAY_DRAW status. In every other case
     * the status cell is left blank.
     */
    private void changeUserStatusAfterLogin(String user, int iServer) {
    	if (iServer == 2 && bServer)
    		myTableModel.addValueAt(ChatActionListener.MAY_DRAW, row, STATUS_COLUMN);
    	else
    		myTableModel.addValueAt("", row, STATUS_COLUMN);
	}
	
    /**
     * Removes the user's row and, on the server, also their wait-list entry.
     */
    public void removeNicknameFromUserTable(String user){
        int rowOfUser = myTableModel.getRowOfUser(user);
        myTableModel.removeRow(rowOfUser);
        removeUserFromWaitList(user);
    }

    private void removeUserFromWaitList(String user) {
    	if (bServer)
    		if (myTableModel.isUserInWaitList(user))
    			myTableModel.removeUserFromWaitList(user);
	}

    private void createPanels() {                
    	JPanel userPanel = new JPanel(new BorderLayout());
        JPanel inOutputPanel = new JPanel(new BorderLayout());
        JPanel inputPanel = new JPanel(new BorderLayout());
        
        tfChatInput = new JTextField(20);        
        tfChatInput.setActionCommand("chatSenden");
        tfChatInput.addActionListener(oChatActionListener);
        inputPanel.add(tfChatInput, BorderLayout.CENTER);
        
        sendButton = new JButton("senden");
        sendButton.setActionCommand("senden");
        sendButton.addActionListener(oChatActionListener);
        inOutputPanel.add(sendButton, BorderLayout.EAST);        
        
        spUserList = new JScrollPane(myTable);
        spUserList.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        
        taChatOutput = new JTextArea(4,30);
        taChatOutput.setEditable(false);
        taChatOutput.setLineWrap(true);
            
        spChatOutput = new JScrollPane(taChatOutput);
        spChatOutput.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                
        oChatActionListener.addChatInput(tfChatInput);
        
        userLabel = new JLabel("Benutzer: ");
        userPanel.add(userLabel, BorderLayout.NORTH);
        userPanel.add(spUserList, BorderLayout.CENTER);
        userPanel.setPreferredSize(new Dimension(200, 75));
                
        inOutputPanel.add(spChatOutput, BorderLayout.NORTH);
        inOutputPanel.add(inputPanel, BorderLayout.CENTER);
        
        add(userPanel, BorderLayout.WEST);
        add(inOutputPanel, BorderLayout.CENTER);
    }

    /**
     * Appends one line and moves the caret near the end so the scroll pane follows new messages.
     */
    public void addMessageOutput(String message){
        taChatOutput.append(message + "\n");
        taChatOutput.setCaretPosition(taChatOutput.getDocument().getLength() -1);
    }

    public void tableChanged(TableModelEvent e) {
        myTable.tableChanged(e);
    }  
    
    public UserTableModel getTableModel() {
        return myTableModel;
    }

    public void addNetworkControl(NetworkControl nwc) {
        oChatActionListener.addNetworkControl(nwc);       
    }

    public void addMenuMainFrame(MenuMainFrameInterface ifMenuMainFrame) {
        oChatActionListener.addMenuMainFrame(ifMenuMainFrame);
    }
    
    /**
     * Hands the name to the listener, which uses it as the chat prefix and for the self-kick
     * check. The name is also appended to the user label.
     */
    public void addUserName(String userName){
        oChatActionListener.addUserName(userName);
        userLabel.setText(userLabel.getText() + " " + userName);
        updateUI();
    }

    /**
     * On the server, a draw request appends the user to the wait list and giving up removes them.
     * If the user giving up held MAY_DRAW, the first waiting user is granted the right through the
     * listener. Example: A holds MAY_DRAW and B waits; A sends NON_DRAW_RIGHT, so B is passed to
     * nextWaitUser and then A's cell is cleared. Finally the cell shows the request text or is
     * cleared.
     */
    public void changeUserStatus(String user, int status) {
        int iWaitListPosition = -1;
        if (bServer){
            if (status == ChatActionListener.DRAW_RIGHT)
            	iWaitListPosition = myTableModel.addUserToWaitList(user);
            if (status == ChatActionListener.NON_DRAW_RIGHT)
            	myTableModel.removeUserFromWaitList(user);
        }
        if (bServer && status == ChatActionListener.NON_DRAW_RIGHT){
            int rowOfUser = myTableModel.getRowOfUser(user);
            // The cell is read before it is cleared below, so the check sees whether this user was
            // the drawer.
            String erg = (String) myTableModel.getValueAt(rowOfUser, STATUS_COLUMN);
            if (erg.equals(ChatActionListener.MAY_DRAW)){
                String nextWaitUser = myTableModel.getFirstWaitUser();
                if (!nextWaitUser.equals(""))
                    oChatActionListener.nextWaitUser(nextWaitUser);
            }
        }
        if (status == ChatActionListener.DRAW_RIGHT)
        	myTableModel.setValueAt("fordert Zeichenrecht", 
                    myTableModel.getRowOfUser(user), STATUS_COLUMN);
        if (status == ChatActionListener.NON_DRAW_RIGHT)
        	myTableModel.setValueAt("", myTableModel.getRowOfUser(user), STATUS_COLUMN);
    }
    
    /**
     * Sets MAY_DRAW for DRAW_RIGHT or clears the cell for NON_DRAW_RIGHT; any other status value
     * changes nothing.
     */
    public void allowToDraw(String user, int status) {
    	if (status == ChatActionListener.DRAW_RIGHT)
    		myTableModel.setValueAt(ChatActionListener.MAY_DRAW, 
                    myTableModel.getRowOfUser(user), STATUS_COLUMN);
    	if (status == ChatActionListener.NON_DRAW_RIGHT)
    		myTableModel.setValueAt("", myTableModel.getRowOfUser(user), STATUS_COLUMN);
    }

    public ChatActionListener getChatActionListener() {        
        return oChatActionListener;
    }

    /**
     * Removes the row without touching the wait list, unlike removeNicknameFromUserTable.
     */
    public void disconnect(String user){
        int rowOfUser = myTableModel.getRowOfUser(user);
        myTableModel.removeRow(rowOfUser);
    }
}
