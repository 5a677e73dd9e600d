package gui;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import panel.ERPanel;

/**
 * ActionListener fuer die MenuItems unserer Menuleiste.
 */
public class MenuActionListener extends WindowAdapter implements
		ActionListener {
	private ERPanel oPanel;
	private MenuMainFrameInterface ifMenuMainFrame;
	private final JFileChooser fcSaveOpen;
	private final JFileChooser fcExport;
	private String sFileName;
	private String sFilePath = "";
	private SetMessageStatusBarInterface ifSetMessage;
	private boolean bOpenConnection; 
	private boolean bUnsavedDocument;
	private boolean bNewChange;
	private String sStandartName = "Diagramm1";
	private String sFileSuffix = "";

	public MenuActionListener(ERPanel oPanel, MenuMainFrameInterface ifMenuMainFrame, SetMessageStatusBarInterface ifSetMessage) {
		this.oPanel = oPanel;
		this.ifMenuMainFrame = ifMenuMainFrame;
		this.ifSetMessage = ifSetMessage;
		this.bOpenConnection = false;
		this.bNewChange = false;
		// A new document has no file path yet, so this starts as true and the first "speichern"
		// opens the save dialog instead of writing to an empty path.
		this.bUnsavedDocument = true;
		fcSaveOpen = new JFileChooser();
		fcExport = new JFileChooser();
		sFileName = sStandartName;
		addFileFilter();
	}

	/**
	 * Fuegt den beiden JFileChoosern einen Filefilter hinzu.
	 */
	private void addFileFilter() {
		fcSaveOpen.addChoosableFileFilter(new SherdFilter());
		fcExport.addChoosableFileFilter(new PNGFilter());
	}

	/**
	 * Lauscht den Item des Menues.
	 * @param e enthält das Quellwort.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Each command string matches at most one branch, and an unknown command does nothing.
		if (e.getActionCommand().equals("neu"))
			showNewDialog();
		if (e.getActionCommand().equals("oeffnen"))
			showOpenDialog();
		if (e.getActionCommand().equals("speichernAls"))
			showSaveDialog();
		if (e.getActionCommand().equals("speichern"))
			saveDocument();
		if (e.getActionCommand().equals("exportieren"))
			showExportDialog();
		if (e.getActionCommand().equals("hosten"))
			ifMenuMainFrame.startServer();
		if (e.getActionCommand().equals("connect"))
			ifMenuMainFrame.startClient();
		if (e.getActionCommand().equals("trennen"))
			ifMenuMainFrame.disconnect();
		if (e.getActionCommand().equals("ende"))
			exitProgramm();
		if (e.getActionCommand().equals("about"))
			showHelpDialog();
		if (e.getActionCommand().equals("info"))
			showInfoDialog();
		if (e.getActionCommand().equals("delete"))
			ifMenuMainFrame.deleteObject();
		if (e.getActionCommand().equals("selectAll"))
			ifMenuMainFrame.selectAllObjects();
	}
	/**
	 * Fragt bei ungespeicherten Aenderungen nach, ob gespeichert werden soll.
	 * @return gibt für evtl. folgende abfragen das Ergebniss rein.
	 */
	private int dialog() {
		// With no pending changes this returns YES_OPTION, so callers go on without asking.
		// Callers only test for CANCEL_OPTION, so NO_OPTION also goes on, without saving.
		int result = JOptionPane.YES_OPTION;
		if (isNewChange()) {
			result = showConfirmDialog();
			if (isUnsavedDocument()) {
				if (result == JOptionPane.YES_OPTION)
					showSaveDialog();
			} else {
				if (result == JOptionPane.YES_OPTION)
					saveDocument();
			}
			// nicht gespeichert (Dateidialog abgebrochen oder Fehler): abbrechen
			if (result == JOptionPane.YES_OPTION && isNewChange())
				result = JOptionPane.CANCEL_OPTION;
		}
		return result;
	}
	/**
	 * Fragt, ob das Diagramm jetzt gespeichert werden soll.
	 * @return gibt das ausgewählte result reingespeichert zurück.
	 */
	private int showConfirmDialog() {
		int result = JOptionPane.showConfirmDialog(null,
				"Das Diagramm " + getFileName()+ " wurde noch nicht gespeichert "
						+ "Wollen Sie es jetzt speichern?", "Speichern ",
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		// Closing the dialog window counts as cancel, so the callers that only test CANCEL_OPTION
		// stop as well.
		if (result == JOptionPane.CLOSED_OPTION)
			result = JOptionPane.CANCEL_OPTION;
		return result;
	}
	/**
	 * Bewirkt das verpacken des Inhalts des Diagramms als sherd Datei.
	 * @return gibt das ausgewählte result reingespeichert zurück.
	 */
	public int showSaveDialog() {
		// Path and name change only when the user approves. On cancel the chooser result is
		// returned and nothing is written.
		int result = fcSaveOpen.showSaveDialog(oPanel);
		if (result == JFileChooser.APPROVE_OPTION)
			setCompleteFileName();
		return result;
	}
	/**
	 * Erstellt ein neues Dokument.
	 */
	private void showNewDialog() {
		int result = dialog();
		if (result != JOptionPane.CANCEL_OPTION) {
			oPanel.newDocument();
			ifMenuMainFrame.newFile();
			setUnsavedDocument(true);
			setNewChanges(false);
		}
	}
	/**
	 * Oeffnet eine bereits vorhandene Datei.
	 */
	private void showOpenDialog() {

		// The unsaved-changes question comes before the file chooser, so cancelling it never shows
		// the open dialog.
		int result = dialog();
		if (result != JOptionPane.CANCEL_OPTION) {
			result = fcSaveOpen.showOpenDialog(oPanel);
			if (result == JFileChooser.APPROVE_OPTION) {
				sFileName = fcSaveOpen.getSelectedFile().getName();
				sFilePath = fcSaveOpen.getSelectedFile().getPath();
				oPanel.documentFromFile(sFilePath);
				// After opening, the document has a known path, so a later "speichern" writes
				// straight to sFilePath.
				setUnsavedDocument(false);
				ifMenuMainFrame.openFile(sFilePath);	
			}
		}		
	}
	/**
	 * Fuegt das sherd Suffix ohne Doppelte Nennung ein und speichert das Dokument.
	 */
	private void setCompleteFileName() {
		// The path is taken before the suffix check so that path and name both get the same
		// suffix.
		setFilePath(fcSaveOpen.getSelectedFile().toString());
		sFileName = fcSaveOpen.getSelectedFile().getName();
		// Example: "plan" becomes "plan.sherd" with the path ".../plan.sherd". The test is
		// contains, not endsWith, so a name that already holds ".sherd" anywhere is kept as typed.
		if (!sFileName.contains(".sherd")) {
			sFileSuffix = ".sherd";
			sFileName = sFileName + sFileSuffix;
			sFilePath = sFilePath + sFileSuffix;
		}
		// The main frame hears of the save only when documentToFile reports success.
		if (oPanel.getERControl().documentToFile(sFilePath))
			ifMenuMainFrame.saveFile(getFilePath());
	}
	/**
	 * Zeigt fuer ein noch nie gespeichertes Dokument den Speichern-Dialog,
	 * sonst wird direkt unter dem bekannten Pfad gespeichert.
	 */
	private void saveDocument() {
		if (isUnsavedDocument())
			showSaveDialog();
		else {
			// Writes over the known path without asking.
			if (oPanel.getERControl().documentToFile(sFilePath))
				ifMenuMainFrame.saveFile(sFilePath);
			
		}
	}
	/**
	 * Exportiert einen eventuell bereits vorhandenen Dokumentinhalt als png Datei.
	 */
	public void showExportDialog() {
		int result = fcExport.showSaveDialog(oPanel);
		if (result == JFileChooser.APPROVE_OPTION)
			setCompleteExportName();
	}
	/**
	 * Fuegt das png Suffix in eventuell bereits exisitierenden Dateien hinzu ohne 
	 * doppelnennung des png Suffix.
	 */
	private void setCompleteExportName() {
		String sExportPath = fcExport.getSelectedFile().toString();
		System.out.println(sExportPath);
		String sExportName = fcExport.getSelectedFile().getName();
		System.out.println(sExportName);
		// Same rule as for .sherd: "bild" becomes "bild.png", and any name containing ".png" is
		// kept unchanged.
		if (!sExportName.contains(".png")) {
			sFileSuffix = ".png";
			sExportPath = sExportPath + sFileSuffix;
		}
		if (oPanel.saveAsPNG(sExportPath))
			ifMenuMainFrame.exportFile(sExportPath);
	}
	/**
	 * Oeffnet die Hilfeseite start.htm mit dem Standardprogramm des Systems.
	 */
	private void showHelpDialog() {
		if (Desktop.isDesktopSupported()) {
		    try {
		    	// The relative path is resolved against the working directory. An IOException is
		    	// only printed, and the user sees no message.
		    	Desktop.getDesktop().open(new File("src/html/start.htm"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Gibt Infos zu den Entwicklern als MessageDialog aus.
	 */
	private void showInfoDialog() {
		JOptionPane.showMessageDialog(oPanel,
				"ShERD\n"
						+ "Shared Entity Relationship Diagramm Editor:\n\n"
						+ "ShERD ist ein Programm zur interaktiven Erstellung eines\n"
						+ "ER-Diagramms ueber vernetzte Rechner.\n"
						+ "\nDevelopers:\n\n" + "Anna Beispiel\n"
						+ "Bernd Muster\n" + "Clara Probe\n"
						+ "Dieter Platzhalter\n" + "Eva Exempel\n"
						+ "Felix Vorlage\n", "Infos:",
				JOptionPane.INFORMATION_MESSAGE);
	}
	/**
	 * Bewirkt das Fenster schließen Event.
	 */
	@Override
	public void windowClosing(WindowEvent e) {
		super.windowClosing(e);
		// Every way of closing the window goes through the same save and connection questions as
		// the "ende" menu item.
		exitProgramm();
	}
	/**
	 * Beendet das Programm unter der Berücksichtigung der Meldungen dialog.
	 */
	public void exitProgramm() {
		int result = dialog();
		if (result != JOptionPane.CANCEL_OPTION) {
			connectionDialog();
		}
	}
	/**
	 * Verwaltet den Connection Dialog.
	 */
	private void connectionDialog() {
		// When online, a second confirmation is needed. The connection is closed before exiting.
		// Cancel or closing this dialog keeps the program running.
		if (isOpenConnection()) {
			int result = JOptionPane.showConfirmDialog(null,
			"Sie sind gerade im Online-Modus.\n Programm wirklich beenden?",
			"Programm beenden ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (result == JOptionPane.OK_OPTION) {
				ifMenuMainFrame.disconnect();
				System.exit(0);
			}
		} else
			System.exit(0);
	}
	
	public boolean isNewChange() {
		return bNewChange;
	}

	public boolean isOpenConnection() {
		return bOpenConnection;
	}

	public boolean isUnsavedDocument() {
		return bUnsavedDocument;
	}

	public void setOpenConnection(boolean b) {
		bOpenConnection = b;
	}

	public void setUnsavedDocument(boolean b) {
		bUnsavedDocument = b;
	}

	public void setNewChanges(boolean b) {
		bNewChange = b;
	}

	public String getFilePath() {
		return sFilePath;
	}

	public void setFilePath(String path) {
		sFilePath = path;
	}

	public String getFileName() {
		return sFileName;
	}
}
