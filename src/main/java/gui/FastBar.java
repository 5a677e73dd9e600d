/*
 * A Swing toolbar of quick-access buttons for the main window. The constructor builds every button
 * through createIcons, but only the new, save, select-all and delete buttons are placed on the
 * bar. addActionListener then attaches one shared MenuActionListener, which tells the buttons
 * apart by their action command strings. The public setters only toggle each button's enabled
 * state. Because the buttons are created during construction, the listener and setters can be
 * called in any order afterwards.
 */
package gui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Die FastBar stelt alle Schnellzugriffsmöglichkeiten im Hauptmenü bereit
 * Button(s):
 * newButton : Erstellt neues File
 * saveButton : Speichert aktuelles Diagramm
 * selectAllButton : Selektiert alle Objekte
 * deleteButton : Löscht selektierte Objekte
 */

public class FastBar extends JToolBar{
    private final static long serialVersionUID = 1458048053090L;
    /**
     * Stays null until addActionListener is called. The same instance is registered on every wired
     * button.
     */
    private MenuActionListener mal;
    private JButton newButton, cutButton, saveButton, copyButton, redoButton, undoButton,
                    printButton, selectAllButton, deleteButton;

    /**
     * Konstruktor der FastBar
     */
    public FastBar(){
        super("Schnellstartleiste");
        setBackground(new Color(204,204,204));
        setBorder(BorderFactory.createLoweredBevelBorder());
        setMinimumSize(new Dimension(400,15));
        setVisible(true);
        setBackground(Color.WHITE);
        // Must run in the constructor because the setters and setActionCommands dereference the
        // button fields.
        createIcons();
    }

    /**
     * Fügt ActionListener hinzu
     * @param mal ActionListener
     */
    public void addActionListener(MenuActionListener mal){
        // Has to be assigned before setActionCommands, which reads this field. A second call adds
        // the new listener alongside the earlier one, because JButton keeps a list of listeners.
        this.mal = mal;
        setActionCommands();
    }


    /**
     * Registriert den ActionListener an den Buttons
     */
   private void setActionCommands(){
      // Only these five buttons receive the listener. A click on any other button fires no event
      // to it.
      saveButton.addActionListener(mal);
      newButton.addActionListener(mal);
      undoButton.addActionListener(mal);
      deleteButton.addActionListener(mal);
      selectAllButton.addActionListener(mal);
   }


    /**
     * Erstellt die Hauptmenu-(Quick)icons
     */
    private void createIcons(){
        newButton = new JButton();
        newButton.setBackground(Color.WHITE);
        newButton.setToolTipText("Öffnet neues Dokument.");
        // The leading slash resolves the path from the classpath root. If the resource is missing,
        // getResource yields null and building the ImageIcon fails, so construction of the toolbar
        // fails.
        newButton.setIcon(
                new ImageIcon(getClass().getResource("/picture/icon_new.png")));
        // The listener identifies this button by the command "neu", not by the button object.
        // Renaming a command string breaks dispatch unless the listener changes with it.
        newButton.setActionCommand("neu");

        saveButton = new JButton();
        saveButton.setBackground(Color.WHITE);
        saveButton.setToolTipText("Speichert aktuelles Diagramm.");
        saveButton.setIcon(
                new ImageIcon(getClass().getResource("/picture/icon_save.png")));
        saveButton.setActionCommand("speichern");
        // Save starts disabled and stays so until setSaveButton(true) is called.
        saveButton.setEnabled(false);

        cutButton = new JButton();
        cutButton.setBackground(Color.WHITE);
        cutButton.setToolTipText("Aktuellen Objekte ausschneiden.");
        cutButton.setIcon(
                new ImageIcon(getClass().getResource("/picture/icon_cut.png")));
        cutButton.setActionCommand("cut");
        cutButton.setEnabled(false);

        undoButton = new JButton();
        undoButton.setToolTipText("Einen Schritt zurück.");
        undoButton.setIcon(
                new ImageIcon(getClass().getResource("/picture/icon_undo_edit.png")));
        undoButton.setActionCommand("undo");
        undoButton.setEnabled(false);

        redoButton = new JButton();
        redoButton.setBackground(Color.WHITE);
        redoButton.setToolTipText("Einen Schritt vorwärts.");
        redoButton.setIcon(
                new ImageIcon(getClass().getResource("/picture/icon_redo_edit.gif")));
        redoButton.setActionCommand("redo");
        redoButton.setEnabled(false);

        copyButton = new JButton();
        copyButton.setBackground(Color.WHITE);
        copyButton.setToolTipText("Ausgewählte Objekte kopieren.");
        copyButton.setIcon(
                new ImageIcon(getClass().getResource("/picture/icon_copy.png")));
        copyButton.setActionCommand("copy");
        copyButton.setEnabled(true);

        printButton = new JButton();
        printButton.setBackground(Color.WHITE);
        printButton.setToolTipText("Öffnet Druckdialog.");
        printButton.setIcon(
                new ImageIcon(getClass().getResource("/picture/icon_print.png")));
        printButton.setActionCommand("drucken");
        // Swing shows this icon instead of the normal one whenever the button is disabled.
        printButton.setDisabledIcon(
                new ImageIcon(getClass().getResource("/picture/icon_print_edit.gif")));

        deleteButton = new JButton();
        deleteButton.setBackground(Color.WHITE);
        deleteButton.setToolTipText("Selektierte Objekte löschen");
        deleteButton.setIcon(new ImageIcon(getClass().getResource("/picture/icon_delete.png")));
        deleteButton.setActionCommand("delete");

        selectAllButton = new JButton();
        selectAllButton.setBackground(Color.WHITE);
        selectAllButton.setToolTipText("Selektiert alle Objekte");
        selectAllButton.setIcon(new ImageIcon(getClass().getResource("/picture/icon_select_all.png")));
        selectAllButton.setActionCommand("selectAll");

        // An X_AXIS BoxLayout places the children left to right in the order of the add calls
        // below. The result is new and save, then a separator, then select-all and delete.
        BoxLayout bl = new BoxLayout(this,BoxLayout.X_AXIS);
        setLayout(bl);
        add(newButton);
        add(saveButton);
        addSeparator();
        add(selectAllButton);
        add(deleteButton);
    }

    /**
     * Setzt newButton auf <enabled> bzw disabled
     * @param set boolean
     */
    public void setNewButton(boolean set){
        // setEnabled(false) greys the button out and stops it from firing action events, so the
        // listener receives nothing from it while it is disabled.
        newButton.setEnabled(set);
    }

    /**
     * Setzt undoButton auf <enabled> bzw disabled
     * @param set boolean
     */
    public void setUndoButton(boolean set){
        undoButton.setEnabled(set);
    }

    /**
     * Setzt saveButton auf <enabled> bzw disabled
     * @param set boolean
     */
    public void setSaveButton(boolean set){
        saveButton.setEnabled(set);
    }

    /**
     * Setzt den DeleteButton auf <enabled> bzw disabled
     * @param set boolean
     */
    public void setDeleteButton(boolean set) {
        deleteButton.setEnabled(set);
    }

    /**
     * Setzt den SelectAllButton auf <enabled> bzw disabled
     * @param set boolean
     */
    public void setSelectAllButton(boolean set) {
        selectAllButton.setEnabled(set);
    }
}
