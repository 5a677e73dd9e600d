/*
 * Exercises rules of ERControl on a real MainFrame built fresh for each test. A document turned
 * into text with documentToText must rebuild an identical diagram after newDocument. createLine
 * must connect only certain pairs of object kinds. The create helper places an object at an origin
 * and finds it again with getObjectAt. GuiHelper lists objects and lines by selecting everything
 * and then deselecting it.
 */
package er.tests;

import er.ERControl;
import er.ERLine;
import er.ERLineWithText;
import er.ERObject;
import er.ERObjectAttribute;

import gui.MainFrame;
import gui.tests.GuiHelper;

import java.awt.Color;
import java.util.List;

import junit.framework.TestCase;

import org.junit.Test;

import panel.Vertex;

/**
 * Tests der Regeln von {@link ERControl}: Dokument als Text und erlaubte Verbindungen.
 */
public class ERControlTest extends TestCase {

	private MainFrame oMainFrame;
	private ERControl oERControl;

	@Override
	protected void setUp() {
		// Each test gets its own frame and so starts from an empty diagram; tearDown disposes the
		// frame again.
		oMainFrame = new MainFrame();
		oERControl = oMainFrame.getPanel().getERControl();
	}

	@Override
	protected void tearDown() {
		oMainFrame.dispose();
	}

	/**
	 * Erstellt ein Objekt der Art (E, R, A, N) und liefert es zurueck.
	 */
	private ERObject create(char cType, int iX, int iY) {
		Vertex oOrigin = new Vertex(iX, iY);
		if (cType == 'E')
			oERControl.createEntity(oOrigin);
		if (cType == 'R')
			oERControl.createRelation(oOrigin);
		if (cType == 'A')
			oERControl.createAttribute(oOrigin);
		if (cType == 'N')
			oERControl.createNote(oOrigin);
		// The point 5 pixels right of and below the origin lies inside the object just created, so
		// getObjectAt returns it. For a letter other than E, R, A or N nothing is created before
		// this lookup.
		return oERControl.getObjectAt(new Vertex(iX + 5, iY + 5));
	}

	@Test
	public void testDocumentTextKeepsEverything() throws Exception {
		ERObject oEntity = create('E', 100, 100);
		// The embedded newline here and the empty note text below check that line breaks and empty
		// strings survive the text format.
		oEntity.setText("Kunde\nmit Adresse");
		oEntity.setOColor(new Color(10, 20, 30));
		ERObject oRelation = create('R', 300, 100);
		ERObjectAttribute oAttribute = (ERObjectAttribute) create('A', 100, 300);
		oAttribute.setPrimaryKey(true);
		create('N', 300, 300).setText("");
		oERControl.createLine(oEntity, oRelation);
		oERControl.createLine(oEntity, oAttribute);
		ERLineWithText oLine = (ERLineWithText) GuiHelper.allLines(oERControl).get(0);
		oLine.setText("kauft");

		String sDocument = oERControl.documentToText();
		oERControl.newDocument();
		assertEquals(0, GuiHelper.allObjects(oERControl).size());
		oERControl.documentFromText(sDocument);

		// Writing the rebuilt diagram must give the same string, so the order is kept: index 0 is
		// the entity, 1 the relation, 2 the attribute and 3 the note.
		assertEquals(sDocument, oERControl.documentToText());
		List<ERObject> liObjects = GuiHelper.allObjects(oERControl);
		assertEquals(4, liObjects.size());
		assertEquals("Kunde\nmit Adresse", liObjects.get(0).getText());
		assertEquals(new Color(10, 20, 30), liObjects.get(0).getOColor());
		// The relation was given no colour, so its colour must come back as null.
		assertNull(liObjects.get(1).getOColor());
		assertTrue(((ERObjectAttribute) liObjects.get(2)).isPrimaryKey());
		assertEquals("", liObjects.get(3).getText());
		List<ERLine> liLines = GuiHelper.allLines(oERControl);
		assertEquals(2, liLines.size());
		assertEquals("kauft", ((ERLineWithText) liLines.get(0)).getText());
		assertFalse(liLines.get(1) instanceof ERLineWithText);
	}

	@Test
	public void testOnlyAllowedPairsAreConnected() throws Exception {
		// All 16 ordered pairs of the four kinds are tried, each in a new document. ER and RE give
		// one text line. EA, AE, RA and AR give a plain line. AA, every pair with N, and EE and RR
		// give none.
		String sTypes = "ERAN";
		for (char cFirst : sTypes.toCharArray()) {
			for (char cSecond : sTypes.toCharArray()) {
				oERControl.newDocument();
				ERObject oFirst = create(cFirst, 100, 100);
				ERObject oSecond = create(cSecond, 300, 100);
				oERControl.createLine(oFirst, oSecond);

				String sPair = "" + cFirst + cSecond;
				List<ERLine> liLines = GuiHelper.allLines(oERControl);
				if (sPair.equals("ER") || sPair.equals("RE")) {
					assertEquals(sPair, 1, liLines.size());
					assertTrue(sPair, liLines.get(0) instanceof ERLineWithText);
					// die Entitaet ist immer das erste Objekt
					ERObject oEntity = cFirst == 'E' ? oFirst : oSecond;
					// Even for RE, where the relation is passed first, the sent line string must
					// name the entity's index as its first object.
					assertEquals(sPair, oEntity.getIndex(),
							ERLine.getFirstObjectIndexFromLineString(liLines.get(0).makeStringToSend()));
				} else if (sPair.contains("A") && !sPair.contains("N") && !sPair.equals("AA")) {
					assertEquals(sPair, 1, liLines.size());
					assertFalse(sPair, liLines.get(0) instanceof ERLineWithText);
				} else {
					assertEquals(sPair, 0, liLines.size());
				}
			}
		}
	}
}
