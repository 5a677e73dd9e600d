/*
 * Maps toolbar action commands to drawing modes. Each recognized command switches the main frame
 * into one mode through the toolbar interface, then posts a matching hint on the status bar. The
 * checks are independent ifs, so an unknown command does nothing. No state is kept between events
 * besides the two injected interfaces.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ButtonActionListener implements ActionListener
{
    private MainFrameToolBarInterface ifMainFrame;
    
    private SetMessageStatusBarInterface ifSBMessage;
    
    public ButtonActionListener(MainFrameToolBarInterface ifMainFrame, SetMessageStatusBarInterface ifSBMessage){
        this.ifMainFrame = ifMainFrame;
        this.ifSBMessage = ifSBMessage;
    }
    
    /**
     * Compares the command string exactly, so the case must match the command set on the button.
     * The mode switch runs before the status message is set.
     */
    public void actionPerformed(ActionEvent e) {
        if(e.getActionCommand().equals("entitaet")){
            ifMainFrame.enterCreateEntityMode();
            ifSBMessage.setMessage("Entitaets-Modus: " +
                    "Klicken Sie auf die Arbeitsflaeche um Entitaeten zu erstellen. ");
        }
        if(e.getActionCommand().equals("attribut")){
            ifMainFrame.enterCreateAttributMode();
            ifSBMessage.setMessage("Attribut-Modus: " +
            "Klicken Sie auf die Arbeitsflaeche um Attribute zu erstellen. ");
        }
        if(e.getActionCommand().equals("notiz")){
            ifMainFrame.enterCreateNoteMode();
            ifSBMessage.setMessage("Notiz-Modus: " +
            "Klicken Sie auf die Arbeitsflaeche um Notizen zu erstellen. ");
        }
        if(e.getActionCommand().equals("verbindung")){
            ifMainFrame.enterCreateLineMode();
            ifSBMessage.setMessage("Linien-Modus: " +
            "Klicken Sie auf zwei Objekte um sie miteinander zu Verbinden. ");
        }
        if(e.getActionCommand().equals("relation")){
            ifMainFrame.enterCreateRelationMode();
            ifSBMessage.setMessage("Raltions-Modus: " +
                    "Klicken Sie auf die Arbeitsflaeche um Relationen zu erstellen. ");
        }
        if(e.getActionCommand().equals("transform")){
            ifMainFrame.enterEditMode();
            ifSBMessage.setMessage("Bearbeitungs-Modus: " +
                    "In diesem Modus koennen Objekte bearbeitet werden.");
        }
    }
    
}
