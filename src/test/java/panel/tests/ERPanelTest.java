/*
 * Tests the drawing panel by driving it as a user would: selecting a toolbar tool by name, then
 * sending synthetic mouse and key events. setUp builds a fresh MainFrame for each test and takes
 * its panel and controller from it, so no drawn objects carry over between tests; tearDown
 * disposes the frame. The helpers draw, connect and edit choose the tool before any mouse event,
 * because the panel interprets the same clicks and drags differently depending on the active tool.
 * Results are read back through the ERControl (objects, lines, selection) and through the settings
 * widgets in the frame's content pane.
 */
package panel.tests;

import er.ERControl;
import er.ERLine;
import er.ERLineWithText;
import er.ERObject;
import er.ERObjectAttribute;
import er.ERObjectEntity;
import er.ERObjectNote;
import er.ERObjectRelation;

import gui.MainFrame;
import gui.tests.GuiHelper;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextArea;

import junit.framework.TestCase;

import org.junit.Test;

import panel.ERPanel;
import panel.Vertex;

/**
 * Tests des Zeichenfelds, bedient mit den Werkzeugen und Mausereignissen wie ein Nutzer.
 */
public class ERPanelTest extends TestCase {

	private MainFrame oMainFrame;
	private ERPanel oPanel;
	private ERControl oERControl;

	@Override
	protected void setUp() {
		oMainFrame = new MainFrame();
		oPanel = oMainFrame.getPanel();
		oERControl = oPanel.getERControl();
	}

	@Override
	protected void tearDown() {
		oMainFrame.dispose();
	}

	/**
	 * Waehlt das Werkzeug und klickt auf das Zeichenfeld.
	 */
	private ERObject draw(String sTool, int iX, int iY) throws Exception {
		// Clicking the tool button first makes the following click place an object of that kind.
		// The lookup point is offset by 5 pixels so that it lands inside the grid-snapped object:
		// with (103, 57), the origin snaps to (100, 60), and (108, 62) falls within the object.
		GuiHelper.toolButton(oMainFrame, sTool).doClick();
		GuiHelper.click(oPanel, iX, iY);
		return oERControl.getObjectAt(new Vertex(iX + 5, iY + 5));
	}

	private void connect(int iFromX, int iFromY, int iToX, int iToY) throws Exception {
		// A press on one object and a release on another, using the connection tool, creates a
		// line only when that pair is allowed, as testConnectObjects shows.
		GuiHelper.toolButton(oMainFrame, "verbindung").doClick();
		GuiHelper.drag(oPanel, iFromX, iFromY, iToX, iToY);
	}

	private void edit() {
		// The transform tool is needed before selecting, moving, resizing or deleting objects in
		// the following tests.
		GuiHelper.toolButton(oMainFrame, "transform").doClick();
	}

	@Test
	public void testDrawObjects() throws Exception {
		ERObject oEntity = draw("entitaet", 103, 57);
		ERObject oRelation = draw("relation", 300, 100);
		ERObject oAttribute = draw("attribut", 100, 300);
		ERObject oNote = draw("notiz", 300, 300);

		assertTrue(oEntity instanceof ERObjectEntity);
		assertEquals("Entität", oEntity.getText());
		assertTrue(oRelation instanceof ERObjectRelation);
		assertEquals("Relation", oRelation.getText());
		assertTrue(oAttribute instanceof ERObjectAttribute);
		assertEquals("Attribut", oAttribute.getText());
		assertTrue(oNote instanceof ERObjectNote);
		assertEquals("Notiz", oNote.getText());
		// am 10-Pixel-Raster ausgerichtet
		assertTrue(oEntity.getOrigin().equals(new Vertex(100, 60)));
		assertEquals(4, GuiHelper.allObjects(oERControl).size());
	}

	@Test
	public void testConnectObjects() throws Exception {
		draw("entitaet", 100, 100);
		draw("relation", 300, 100);
		draw("attribut", 100, 300);
		draw("notiz", 300, 300);

		// Neuzeichnen zwischen Druecken und erster Bewegung
		GuiHelper.toolButton(oMainFrame, "verbindung").doClick();
		// This press and release at the same point on the entity, with a paint in between, must
		// create no line; otherwise the final count would exceed 3.
		GuiHelper.mouse(oPanel, MouseEvent.MOUSE_PRESSED, 110, 110, MouseEvent.BUTTON1, false);
		oPanel.paint(new BufferedImage(500, 500, BufferedImage.TYPE_INT_ARGB).createGraphics());
		GuiHelper.mouse(oPanel, MouseEvent.MOUSE_RELEASED, 110, 110, MouseEvent.BUTTON1, false);

		connect(110, 110, 310, 110);	// Entitaet - Relation
		connect(110, 110, 110, 310);	// Entitaet - Attribut
		connect(110, 310, 310, 110);	// Attribut - Relation
		connect(110, 110, 310, 310);	// Entitaet - Notiz: keine Linie
		connect(110, 110, 500, 500);	// ins Leere: keine Linie

		// The assertions expect the lines in the order they were created. Only the entity–relation
		// line carries text.
		List<ERLine> liLines = GuiHelper.allLines(oERControl);
		assertEquals(3, liLines.size());
		assertTrue(liLines.get(0) instanceof ERLineWithText);
		assertFalse(liLines.get(1) instanceof ERLineWithText);
		assertFalse(liLines.get(2) instanceof ERLineWithText);
	}

	@Test
	public void testSelectAndMove() throws Exception {
		ERObject oFirst = draw("entitaet", 100, 100);
		ERObject oSecond = draw("entitaet", 300, 100);
		draw("entitaet", 100, 300);
		edit();

		// Klick waehlt ein Objekt, Strg-Klick ein weiteres dazu
		GuiHelper.click(oPanel, 110, 110);
		assertEquals(1, oERControl.getChoosenObjectList().size());
		GuiHelper.key(oPanel, KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL);
		GuiHelper.click(oPanel, 310, 110);
		GuiHelper.key(oPanel, KeyEvent.KEY_RELEASED, KeyEvent.VK_CONTROL);
		assertTrue(oFirst.isChoosen() && oSecond.isChoosen());

		// Ziehen verschiebt beide, am Raster ausgerichtet
		GuiHelper.drag(oPanel, 110, 110, 153, 208);
		assertTrue(oFirst.getOrigin().equals(new Vertex(140, 200)));
		assertTrue(oSecond.getOrigin().equals(new Vertex(340, 200)));

		// Auswahlkasten
		GuiHelper.drag(oPanel, 50, 250, 250, 400);
		assertEquals(1, oERControl.getChoosenObjectList().size());
		assertFalse(oFirst.isChoosen());

		// Strg+A waehlt alles
		GuiHelper.key(oPanel, KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL);
		GuiHelper.key(oPanel, KeyEvent.KEY_PRESSED, KeyEvent.VK_A);
		GuiHelper.key(oPanel, KeyEvent.KEY_RELEASED, KeyEvent.VK_CONTROL);
		assertEquals(3, oERControl.getChoosenObjectList().size());
	}

	@Test
	public void testResizeWithHandles() throws Exception {
		ERObject oEntity = draw("entitaet", 100, 100);
		edit();
		GuiHelper.click(oPanel, 110, 110);

		// Anfasser unten rechts liegt bei (180,140)
		GuiHelper.drag(oPanel, 183, 143, 223, 183);
		assertEquals(120, oEntity.getWidth());
		assertEquals(80, oEntity.getHeight());
		assertTrue(oEntity.getOrigin().equals(new Vertex(100, 100)));

		// Anfasser oben links verschiebt den Ursprung
		GuiHelper.drag(oPanel, 96, 96, 56, 76);
		assertTrue(oEntity.getOrigin().equals(new Vertex(60, 80)));
		assertEquals(160, oEntity.getWidth());
		assertEquals(100, oEntity.getHeight());
	}

	@Test
	public void testLineBendPointAndEndpoint() throws Exception {
		ERObject oEntity = draw("entitaet", 100, 100);
		draw("attribut", 400, 100);
		connect(110, 110, 410, 110);
		ERLine oLine = GuiHelper.allLines(oERControl).get(0);
		edit();

		// Ziehen an der Linie erzeugt einen Knickpunkt
		int iY = oLine.getAngles().get(0).getPointPosition().getYPos();
		GuiHelper.drag(oPanel, 290, iY, 290, iY + 100);
		assertEquals(3, oLine.getAngles().size());
		assertTrue(oLine.getAngles().get(1).getPointPosition().equals(new Vertex(290, iY + 100)));

		// Der Endpunkt wandert am Objekt entlang an die Unterseite
		Vertex oEnd = oLine.getAngles().get(0).getPointPosition();
		// The drop point (130, 170) lies below the entity, which ends at y 140, so the endpoint is
		// placed on the bottom edge rather than at the free mouse position.
		GuiHelper.drag(oPanel, oEnd.getXPos(), oEnd.getYPos(), 130, 170);
		oEnd = oLine.getAngles().get(0).getPointPosition();
		assertEquals(oEntity.getOrigin().getYPos() + oEntity.getHeight(), oEnd.getYPos());

		// ein spaeterer Auswahlkasten mit Strg laesst den Endpunkt stehen
		GuiHelper.key(oPanel, KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL);
		// The box covers empty space away from the line. The endpoint must keep the position set
		// by the previous drag.
		GuiHelper.drag(oPanel, 300, 400, 350, 450);
		GuiHelper.key(oPanel, KeyEvent.KEY_RELEASED, KeyEvent.VK_CONTROL);
		assertTrue(oLine.getAngles().get(0).getPointPosition().equals(oEnd));
	}

	@Test
	public void testDeleteRemovesLines() throws Exception {
		draw("entitaet", 100, 100);
		draw("relation", 300, 100);
		draw("attribut", 100, 300);
		connect(110, 110, 310, 110);
		connect(110, 310, 310, 110);
		edit();

		// Deleting the relation also removes both lines attached to it, leaving the entity and the
		// attribute unconnected.
		GuiHelper.click(oPanel, 310, 110);
		GuiHelper.key(oPanel, KeyEvent.KEY_PRESSED, KeyEvent.VK_DELETE);
		assertEquals(2, GuiHelper.allObjects(oERControl).size());
		assertEquals(0, GuiHelper.allLines(oERControl).size());
	}

	@Test
	public void testObjectSettings() throws Exception {
		ERObject oEntity = draw("entitaet", 100, 100);
		draw("relation", 300, 100);
		ERObjectAttribute oAttribute = (ERObjectAttribute) draw("attribut", 100, 300);
		connect(110, 110, 310, 110);
		ERLineWithText oLine = (ERLineWithText) GuiHelper.allLines(oERControl).get(0);
		edit();

		// Text einer Entitaet
		GuiHelper.click(oPanel, 110, 110);
		JTextArea oText = GuiHelper.find(oMainFrame.getContentPane(), JTextArea.class);
		oText.setText("Kunde");
		// The text is taken over from the area on key release, so setText alone is followed by a
		// synthetic release.
		GuiHelper.key(oText, KeyEvent.KEY_RELEASED, KeyEvent.VK_E);
		assertEquals("Kunde", oEntity.getText());

		// Farbe einer Entitaet
		GuiHelper.find(oMainFrame.getContentPane(), JComboBox.class).setSelectedItem("grün");
		assertEquals(Color.GREEN, oEntity.getOColor());

		// PrimaryKey eines Attributs
		GuiHelper.click(oPanel, 110, 310);
		GuiHelper.find(oMainFrame.getContentPane(), JCheckBox.class).doClick();
		assertTrue(oAttribute.isPrimaryKey());

		// Text einer Linie mit Text
		Vertex oMiddle = oLine.getAngles().get(0).getPointPosition().addReturn(
				oLine.getAngles().get(1).getPointPosition()).multReturn(0.5);
		GuiHelper.click(oPanel, oMiddle.getXPos(), oMiddle.getYPos());
		// The text area is looked up again after the line is selected, so the test does not depend
		// on the widget shown for the entity.
		oText = GuiHelper.find(oMainFrame.getContentPane(), JTextArea.class);
		oText.setText("kauft");
		GuiHelper.key(oText, KeyEvent.KEY_RELEASED, KeyEvent.VK_T);
		assertEquals("kauft", oLine.getText());
	}

	@Test
	public void testColourOfSeveralObjects() throws Exception {
		// ohne vorher ein einzelnes Objekt gewaehlt zu haben
		ERObject oEntity = draw("entitaet", 100, 100);
		ERObject oRelation = draw("relation", 300, 100);
		edit();
		// The box from (50, 50) to (450, 250) encloses both objects. The colour chosen afterwards
		// applies to every selected object, not just one.
		GuiHelper.drag(oPanel, 50, 50, 450, 250);
		GuiHelper.find(oMainFrame.getContentPane(), JComboBox.class).setSelectedItem("rot");
		assertEquals(Color.RED, oEntity.getOColor());
		assertEquals(Color.RED, oRelation.getOColor());
	}

	@Test
	public void testPrint() throws Exception {
		draw("entitaet", 100, 100);
		BufferedImage oImage = new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB);
		Graphics oGraphics = oImage.createGraphics();

		assertEquals(Printable.PAGE_EXISTS, oPanel.print(oGraphics, new PageFormat(), 0));
		// In an ARGB image, 0 means fully transparent. The point (120, 120) lies inside the entity
		// and must be painted, while (250, 250) lies outside it and must stay untouched.
		assertTrue(oImage.getRGB(120, 120) != 0);
		assertEquals(0, oImage.getRGB(250, 250));

		// nur eine Seite; die Graphics des Aufrufers bleibt benutzbar
		assertEquals(Printable.NO_SUCH_PAGE, oPanel.print(oGraphics, new PageFormat(), 1));
		oGraphics.fillRect(250, 250, 1, 1);
		assertTrue(oImage.getRGB(250, 250) != 0);
	}
}
