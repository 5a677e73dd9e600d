package gui;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;

/**
 * JTable Klasse für Benutzer-Tabelle.
 * 
 */
public class UserJTable extends JTable {
	private static final long serialVersionUID = 1L;
	UserTableModel userTableModel;
	
	/**
	 * Konstruktor.
	 * @param userTableModel TableModel für Nutzer.
	 */
	public UserJTable(UserTableModel userTableModel) {
		super(userTableModel);
		this.userTableModel = userTableModel;
	}
	
	/**
	 * Selection-Event überschrieben.
	 * @param ev ListSelectionEvent.
	 */
	@Override
    public void valueChanged(ListSelectionEvent ev) {
        // Ankerzeile der Auswahl an das Modell weitergeben
		super.valueChanged(ev);
        // The anchor is the row where the last selection started. It is -1 when nothing is
        // selected, and then the model keeps its previous row.
        int iRow = selectionModel.getAnchorSelectionIndex();
        
        if (iRow >= 0) {
            userTableModel.setSelectedRow(iRow);
        }
    }
}
