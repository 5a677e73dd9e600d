/*
 * Drives the main window's file, edit and help menus as a user would and checks the effects on the
 * diagram, the window title, saved and exported files and the status line. setUp builds a fresh
 * MainFrame and a temporary directory for each test, and tearDown disposes the window. Dialogs are
 * answered through GuiHelper futures set up before the menu click that opens them and then awaited
 * with dialogDone. Objects are drawn by clicking the entity tool and then the panel.
 */
package gui.tests;

import er.ERControl;
import er.ERObjectEntity;

import gui.MainFrame;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import junit.framework.TestCase;

import org.junit.Test;

import panel.ERPanel;
import panel.Vertex;

/**
 * Tests der Menues Datei, Bearbeiten und Hilfe des Hauptfensters.
 */
public class MenuTest extends TestCase{

	private MainFrame oMainFrame;
	private ERPanel oPanel;
	private ERControl oERControl;
	/**
	 * Created fresh for each test, so saved and exported files do not meet across tests.
	 */
	private File oDir;

	@Override
	protected void setUp() throws Exception {
		oMainFrame = new MainFrame();
		oPanel = oMainFrame.getPanel();
		oERControl = oPanel.getERControl();
		oDir = Files.createTempDirectory("sherd").toFile();
	}

	@Override
	protected void tearDown() {
		oMainFrame.dispose();
	}

	/**
	 * Zeichnet eine Entitaet mit dem Werkzeug, wie es ein Nutzer tut.
	 */
	private void drawEntity(int iX, int iY) throws Exception {
		GuiHelper.toolButton(oMainFrame, "entitaet").doClick();
		GuiHelper.click(oPanel, iX, iY);
	}

	/**
	 * Beantwortet die naechste Frage mit der gegebenen Option.
	 */
	private CompletableFuture<JOptionPane> answer(final int iOption) {
		// Setting a JOptionPane's value is what closes its dialog with that option, as a button
		// press would.
		return GuiHelper.onDialog(JOptionPane.class, p -> p.setValue(Integer.valueOf(iOption)));
	}

	@Test
	public void testStart() {
		assertTrue(oMainFrame.isVisible());
		assertEquals("ShERD", oMainFrame.getTitle());
		assertEquals(3, oMainFrame.getJMenuBar().getMenuCount());
		assertEquals("Datei", oMainFrame.getJMenuBar().getMenu(0).getText());
		assertEquals("Bearbeiten", oMainFrame.getJMenuBar().getMenu(1).getText());
		assertEquals("Hilfe", oMainFrame.getJMenuBar().getMenu(2).getText());
		assertEquals("Herzlich Willkommen bei ShERD", GuiHelper.statusText(oMainFrame));
	}

	@Test
	public void testNewAsksAboutUnsavedChanges() throws Exception {
		drawEntity(100, 100);

		// Abbrechen: das Diagramm bleibt
		CompletableFuture<JOptionPane> oQuestion = answer(JOptionPane.CANCEL_OPTION);
		GuiHelper.menuItem(oMainFrame, "Neu").doClick();
		GuiHelper.dialogDone(oQuestion);
		assertEquals(1, GuiHelper.allObjects(oERControl).size());

		// Frage geschlossen oder Dateidialog abgebrochen: das Diagramm bleibt
		oQuestion = answer(JOptionPane.CLOSED_OPTION);
		// Closing the question without a choice must act like cancelling.
		GuiHelper.menuItem(oMainFrame, "Neu").doClick();
		GuiHelper.dialogDone(oQuestion);
		assertEquals(1, GuiHelper.allObjects(oERControl).size());
		// Answering yes opens a file chooser; cancelling it must also keep the diagram, so only
		// the chooser's future is awaited.
		CompletableFuture<JFileChooser> oChooser = GuiHelper.onDialog(JFileChooser.class, fc -> fc.cancelSelection());
		oQuestion = answer(JOptionPane.YES_OPTION);
		GuiHelper.menuItem(oMainFrame, "Neu").doClick();
		GuiHelper.dialogDone(oChooser);
		assertEquals(1, GuiHelper.allObjects(oERControl).size());

		// Nicht speichern: leeres Diagramm
		oQuestion = answer(JOptionPane.NO_OPTION);
		GuiHelper.menuItem(oMainFrame, "Neu").doClick();
		GuiHelper.dialogDone(oQuestion);
		assertEquals(0, GuiHelper.allObjects(oERControl).size());
		// The discarded diagram is replaced by a new one whose default name starts with Diagramm1.
		assertTrue(oMainFrame.getTitle().startsWith("Diagramm1"));
	}

	@Test
	public void testSaveAsAndSave() throws Exception {
		drawEntity(100, 100);

		// in einen fehlenden Ordner: nichts gilt als gespeichert
		GuiHelper.menuWithFile(oMainFrame, "Speichern unter...", new File(new File(oDir, "fehlt"), "modell"));
		// The save into a missing folder failed, so Save stays enabled because the diagram still
		// counts as unsaved.
		assertTrue(GuiHelper.menuItem(oMainFrame, "Speichern").isEnabled());

		GuiHelper.menuWithFile(oMainFrame, "Speichern unter...", new File(oDir, "modell"));
		// The chosen name "modell" gets the ".sherd" suffix appended.
		File oFile = new File(oDir, "modell.sherd");
		assertEquals(oERControl.documentToText(), new String(Files.readAllBytes(oFile.toPath()), "UTF-8"));
		assertTrue(oMainFrame.getTitle().startsWith("modell.sherd"));
		// A successful save disables Save until the next change.
		assertFalse(GuiHelper.menuItem(oMainFrame, "Speichern").isEnabled());

		// Speichern schreibt ohne Dialog in dieselbe Datei, auch nach einem Export
		drawEntity(300, 100);
		GuiHelper.menuWithFile(oMainFrame, "Exportieren...", new File(oDir, "bild"));
		// Exporting an image does not count as saving, so the new entity keeps Save enabled.
		assertTrue(GuiHelper.menuItem(oMainFrame, "Speichern").isEnabled());
		GuiHelper.menuItem(oMainFrame, "Speichern").doClick();
		assertEquals(oERControl.documentToText(), new String(Files.readAllBytes(oFile.toPath()), "UTF-8"));
		assertEquals(2, GuiHelper.allObjects(oERControl).size());
	}

	@Test
	public void testSaveAsKeepsExistingSuffix() throws Exception {
		GuiHelper.menuWithFile(oMainFrame, "Speichern unter...", new File(oDir, "fertig.sherd"));
		assertTrue(new File(oDir, "fertig.sherd").exists());
		// A name already ending in ".sherd" is used as given, without a second suffix.
		assertFalse(new File(oDir, "fertig.sherd.sherd").exists());
	}

	@Test
	public void testOpen() throws Exception {
		File oFile = new File(oDir, "alt.sherd");
		ERObjectEntity oEntity = new ERObjectEntity(new Vertex(200, 50), 1, null, oERControl);
		// Written in the text format the Open menu reads, holding one entity at x 200.
		Files.write(oFile.toPath(), (":empty:" + oEntity.makeStringToSend() + ":c_m::c_slo::empty:").getBytes("UTF-8"));

		GuiHelper.menuWithFile(oMainFrame, "Öffnen...", oFile);
		assertEquals(1, GuiHelper.allObjects(oERControl).size());
		assertEquals(200, GuiHelper.allObjects(oERControl).get(0).getOrigin().getXPos());
		assertTrue(oMainFrame.getTitle().startsWith("alt.sherd"));

		// eine fehlende Datei laesst das Diagramm stehen
		GuiHelper.menuWithFile(oMainFrame, "Öffnen...", new File(oDir, "fehlt.sherd"));
		assertEquals(1, GuiHelper.allObjects(oERControl).size());
	}

	@Test
	public void testExport() throws Exception {
		drawEntity(100, 100);

		GuiHelper.menuWithFile(oMainFrame, "Exportieren...", new File(oDir, "bild"));
		// Entitaet 80x40 an (100,100) plus 10 Pixel Rand
		BufferedImage oImage = ImageIO.read(new File(oDir, "bild.png"));
		// Width 190 is the entity's left edge 100 plus its width 80 plus the 10 pixel margin;
		// height 150 is 100 plus 40 plus 10, so the image starts at the origin rather than at the
		// entity.
		assertEquals(190, oImage.getWidth());
		assertEquals(150, oImage.getHeight());
		// (120,120) lies 20 pixels inside the entity's corner, so it must be painted and not a
		// zero pixel.
		assertTrue(oImage.getRGB(120, 120) != 0);

		// in einen fehlenden Ordner: keine Erfolgsmeldung
		GuiHelper.menuWithFile(oMainFrame, "Exportieren...", new File(new File(oDir, "fehlt"), "bild"));
		// A failed export must not report the target path as done.
		assertFalse(GuiHelper.statusText(oMainFrame).contains("fehlt"));
	}

	@Test
	public void testSelectAllAndDelete() throws Exception {
		drawEntity(100, 100);
		drawEntity(300, 100);

		GuiHelper.menuItem(oMainFrame, "Alle Objekte auswählen").doClick();
		// Both drawn entities end up in the chosen-object list.
		assertEquals(2, oERControl.getChoosenObjectList().size());
		GuiHelper.menuItem(oMainFrame, "Selektierte Objekte löschen").doClick();
		assertEquals(0, GuiHelper.allObjects(oERControl).size());
	}

	@Test
	public void testHelpAndInfo() throws Exception {
		// Die Anleitung liegt relativ zum Startverzeichnis
		assertTrue(new File("src/html/start.htm").isFile());
		GuiHelper.menuItem(oMainFrame, "Anleitung").doClick();

		CompletableFuture<JOptionPane> oInfo = answer(JOptionPane.OK_OPTION);
		GuiHelper.menuItem(oMainFrame, "Info").doClick();
		// The info dialog's message begins with the program name.
		assertTrue(GuiHelper.dialogDone(oInfo).getMessage().toString().startsWith("ShERD"));
	}

	@Test
	public void testExitCancelledKeepsProgram() throws Exception {
		drawEntity(100, 100);

		CompletableFuture<JOptionPane> oQuestion = answer(JOptionPane.CANCEL_OPTION);
		GuiHelper.menuItem(oMainFrame, "Programm beenden").doClick();
		assertTrue(GuiHelper.dialogDone(oQuestion).getMessage().toString().contains("nicht gespeichert"));
		// Cancelling the exit question must leave the window displayable, so the program keeps
		// running.
		assertTrue(oMainFrame.isDisplayable());
	}
}
