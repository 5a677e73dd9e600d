/*
 * Keeps a two-column table of user names and their status strings for a Swing table, plus a
 * separate wait list of names. Names and statuses sit in two parallel lists that addValueAt and
 * removeRow grow and shrink together, so row i pairs name i with status i. Each change calls
 * fireTableChanged, which notifies the listeners held in this class's own list rather than the
 * base class's. getRowOfUser also moves the selected-row field as a side effect.
 */
package gui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class UserTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	/**
	 * Counts rows added minus rows removed; getRowCount does not read it and reports the list size
	 * instead.
	 */
	private int iRow;
	private int iSelectedRow;
	private List<String> nameList = new ArrayList<String>();
	private List<String> actionList = new ArrayList<String>();
	private List<String> waitList = new ArrayList<String>();
	private List<TableModelListener> tml = new ArrayList<TableModelListener>();
	
	public UserTableModel() {
		iRow = 0;
	}
	
	public int getRow(){
	    return iRow;
	  }
	
	public void setRow(int iRow){
	    this.iRow = iRow;
	  }
	
	public String getColumnName(int iColumn){
	    if (iColumn == 0)return "Name";
	    if (iColumn == 1)return "Status";
	    return "";
	  }
	
	public int getColumnCount(){
	    return 2;
	  }
	
	/**
	 * The row count comes from the status list, which addValueAt and removeRow keep the same
	 * length as the name list.
	 */
	public int getRowCount(){
	    return actionList.size();
	  }
	  
	/**
	 * Scans the whole name list, so if a name appears twice the later row is returned and
	 * selected; an absent name returns -1 and leaves the selection unchanged.
	 */
	public int getRowOfUser(String sUser){
	    int iUserRow = -1;
	    for (String name : nameList) {
	    	if(name.equals(sUser)){  
		    	iUserRow = nameList.indexOf(name);
		    	setSelectedRow(iUserRow);
		    }
		}
	    return iUserRow;
	  }
	
	public String getUser(int iRow){
	    return nameList.get(iRow);
	  }
	
	public Object getValueAt(int iRowIndex, int iColumnIndex){
	    if (iColumnIndex == 0)return nameList.get(iRowIndex);
	    if (iColumnIndex == 1)return actionList.get(iRowIndex);
	    return "";
	  }
	
	/**
	 * Column 0 appends a new row with an empty status, whatever row index is passed; column 1
	 * overwrites the status of an existing row. Non-string values return before any event is
	 * fired.
	 */
	public void addValueAt (Object o, int iRowIndex, int iColumnIndex){
		 
	    if (!(o instanceof String))return;
	    
	    if (iColumnIndex == 0){
	      nameList.add((String)o);
	      actionList.add("");
	      iRow++;
	    }
	    
	    if (iColumnIndex == 1)actionList.set(iRowIndex,(String)o);
	    // Listeners receive a null event rather than a TableModelEvent.
	    fireTableChanged(null);   
	  }
	
	/**
	 * Returns the name of the first row whose status equals the action command, or an empty string
	 * when none does.
	 */
	public String getDrawingUser (String actionCommand) {
	    for (String action : actionList) {
	    	if (action.equals(actionCommand)) return nameList.get(actionList.indexOf(action));
	    }
	    return "";  	   
	  }
	
	public boolean isUserDrawing (String sActionCommand) {
	    for (String action : actionList) {
	    	if (action.equals(sActionCommand)) return true;
	    }
	    return false;	   
	  }
	 
	public void setValueAt(Object o, int rowIndex, int columnIndex) {

	    if (!(o instanceof String))return;
	    
	    if (columnIndex == 0){
	    	nameList.set(rowIndex, (String)o);
	    }
	    
	    if (columnIndex == 1)actionList.set(rowIndex,(String)o);   
	   
	    fireTableChanged(null);
	  }
	
	/**
	 * Removes the row from both lists so names and statuses stay aligned.
	 */
	public void removeRow(int row){
		nameList.remove(row);
		actionList.remove(row);
	    iRow--;
	    fireTableChanged(null);
	  }
	
	/**
	 * Returns every name except the given one, in table order.
	 */
	public List<String> getAllClients (String sServer) {
	    List<String> allClients = new ArrayList<String>();
	    
	    for (String user : nameList){
	    	if(!user.equals(sServer))
	    		allClients.add(user);
	    }
	    
	    return allClients;
	  }  
	
	/**
	 * Loops over tml, which addTableModelListener fills, so tables registered through this model
	 * receive the calls.
	 */
	public void fireTableChanged (TableModelEvent e){
	    for (TableModelListener t : tml){
	    	t.tableChanged(e);
	    }
	  }
	
	public void addTableModelListener(TableModelListener o){
	    tml.add(o);
	  }
	
	public void removeTableModelListener(TableModelListener t){
	    tml.remove(t);
	  }
	
	public void setSelectedRow(int iRow){
	    iSelectedRow = iRow;
	  }
	
	public int getSelectedRow(){
	    return iSelectedRow;
	  }

	/**
	 * Appends the user and returns the index of the first equal entry, so re-adding a waiting name
	 * returns its earlier position: wait list [a, b] plus a returns 0.
	 */
	public int addUserToWaitList(String sUser){
		waitList.add(sUser);
	    return waitList.indexOf(sUser);
	  }
	
	public void removeUserFromWaitList(String sUser){
	    waitList.remove(sUser);
	  }
	
	public boolean isUserInWaitList(String sUser){
	    for(String name : waitList){
	    	if(name.equals(sUser)) return true;
	    }
	    return false;
	  }
	
	/**
	 * The head of the list is the earliest added entry; an empty list yields an empty string.
	 */
	public String getFirstWaitUser(){
	    if(waitList.size() > 0)return waitList.get(0);
	    else return "";
	  }
}
