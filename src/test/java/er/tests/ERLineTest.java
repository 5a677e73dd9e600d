/*
 * Tests ERLine in two areas: getLinePartIndex hit testing on a line between two entities, and the
 * static parsers that read fields from a serialized line string. setUp opens a MainFrame for every
 * test, because the entities need the ERControl reached through its panel, and tearDown disposes
 * it. Hit tests shift an Angle's position to just inside or just outside the click tolerance and
 * expect 0 or -1.
 */
package er.tests;

import er.Angle;
import er.ERLine;
import er.ERLineStringToLineException;
import er.ERObject;
import er.ERObjectEntity;

import gui.MainFrame;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import panel.Vertex;

public class ERLineTest extends TestCase {
	/**
	 * Testline
	 */
	private ERLine oTestLine;
	/**
	 * The frame is kept in a field so tearDown can dispose the window created in setUp.
	 */
	MainFrame oMainFrame;
	/**
	 * This value is passed to the ERLine constructor as its click tolerance. The boundary tests
	 * probe exactly this distance and one pixel past it, so changing it moves every boundary with
	 * it.
	 */
	private static final int LINE_CLICK_TOLERANCE= 3;
	
	@Override
	@Before
	protected void setUp() {

		//eine Instanz der GUI wird benoetigt
		//Direkte ERObject, weil ERObject abstrakt
		oMainFrame = new MainFrame();
		// Both entities share y = 10 and differ only in x, which is why the test comments call the
		// line horizontal.
		ERObject oTestObjekt1 = new ERObjectEntity(new Vertex(10,10),1,null,oMainFrame.getPanel().getERControl());
		ERObject oTestObjekt2 = new ERObjectEntity(new Vertex(200,10),2,null,oMainFrame.getPanel().getERControl());
		
		// A fresh line for each test, so nothing one test shifts can leak into another.
		oTestLine = new ERLine(oTestObjekt1, oTestObjekt2, LINE_CLICK_TOLERANCE);
	}

	@Override
	@After
	protected void tearDown() {
		// Without this, every test would leave an open frame behind.
		oMainFrame.dispose();
	}
	
	@Test
	public void testGetLinePartIndex1() {
		//Test fuer exkate Lage (oberhalb) an horizontaler Line mit Klicktoleranz (Grenzfall)
		Vertex oMousePos =  (oTestLine.getAngles().get(0)).getPointPosition();
		// The probe is a separate Vertex, so the shift below changes only the probe and never the
		// Vertex returned by getPointPosition.
		oMousePos = new Vertex (oMousePos.getXPos(),oMousePos.getYPos());
		// The probe sits exactly the tolerance above the first angle. The expected 0 shows that
		// this distance still counts as a hit on segment 0.
		oMousePos.setYPos(oMousePos.getYPos()-LINE_CLICK_TOLERANCE);
				
		assertTrue("testGetLinePartIndex",oTestLine.getLinePartIndex(oMousePos)==0);
	}
		
	@Test
	public void testGetLinePartIndex2() {
		//Test fuer exkate Lage (oberhalb) an horizontaler Line ohne Klicktoleranz (Grenzfall)
		Vertex oMousePos =  (oTestLine.getAngles().get(0)).getPointPosition();
		oMousePos = new Vertex (oMousePos.getXPos(),oMousePos.getYPos());
		// One pixel beyond the tolerance must miss and give -1.
		oMousePos.setYPos(oMousePos.getYPos()-LINE_CLICK_TOLERANCE-1);
				
		assertTrue("testGetLinePartIndex",oTestLine.getLinePartIndex(oMousePos)==-1);
	}
	
	@Test
	public void testGetLinePartIndex3() {
		//Test fuer exkate Lage (oberhalb) an horizontaler Line mit Klicktoleranz (Grenzfall)
		Vertex oMousePos =  (oTestLine.getAngles().get(0)).getPointPosition();
		oMousePos = new Vertex (oMousePos.getXPos(),oMousePos.getYPos());
		// This probe is inside the tolerance by one pixel, so it must hit.
		oMousePos.setYPos(oMousePos.getYPos()-LINE_CLICK_TOLERANCE+1);
				
		assertTrue("testGetLinePartIndex",oTestLine.getLinePartIndex(oMousePos)==0);
	}
	
	@Test
	public void testGetLinePartIndex4() {
		//Test fuer exkate Lage (unterhalb) an horizontaler Line mit Klicktoleranz (Grenzfall)
		Vertex oMousePos =  (oTestLine.getAngles().get(0)).getPointPosition();
		oMousePos = new Vertex (oMousePos.getXPos(),oMousePos.getYPos());
		// Same inclusive boundary as above, this time below the line.
		oMousePos.setYPos(oMousePos.getYPos()+LINE_CLICK_TOLERANCE);
				
		assertTrue("testGetLinePartIndex",oTestLine.getLinePartIndex(oMousePos)==0);
	}
	
	@Test
	public void testGetLinePartIndex5() {
		//Test fuer exkate Lage (unterhalb) an horizontaler Line ohne Klicktoleranz (Grenzfall)
		Vertex oMousePos =  (oTestLine.getAngles().get(0)).getPointPosition();
		oMousePos = new Vertex (oMousePos.getXPos(),oMousePos.getYPos());
		// One pixel past the tolerance below the line is again a miss.
		oMousePos.setYPos(oMousePos.getYPos()+LINE_CLICK_TOLERANCE+1);
				
		assertTrue("testGetLinePartIndex",oTestLine.getLinePartIndex(oMousePos)==-1);
	}
	
	@Test
	public void testGetLinePartIndex6() {
		//Test fuer exkate Lage (unterhalb) an horizontaler Line mit Klicktoleranz (Grenzfall)
		Vertex oMousePos =  (oTestLine.getAngles().get(0)).getPointPosition();
		oMousePos = new Vertex (oMousePos.getXPos(),oMousePos.getYPos());
		oMousePos.setYPos(oMousePos.getYPos()+LINE_CLICK_TOLERANCE-1);
				
		assertTrue("testGetLinePartIndex",oTestLine.getLinePartIndex(oMousePos)==0);
	}
	
	@Test
	public void testGetLinePartIndex7() {
		//Test fuer exkate Lage (links) an horizontaler Line mit Klicktoleranz 0
		Vertex oMousePos =  (oTestLine.getAngles().get(0)).getPointPosition();
		oMousePos = new Vertex (oMousePos.getXPos(),oMousePos.getYPos());
		// The probe is only one pixel left of the first angle, with no vertical offset, yet the
		// test expects -1. The tolerance is therefore not expected to reach past the start of the
		// segment.
		oMousePos.setXPos(oMousePos.getXPos()-1);
				
		assertTrue("testGetLinePartIndex",oTestLine.getLinePartIndex(oMousePos)==-1);
	}
	
	@Test
	public void testGetLinePartIndex8() {
		//Test fuer exkate Lage (rechts) an horizontaler Line mit Klicktoleranz 0
		Vertex oMousePos =  (oTestLine.getAngles().get(1)).getPointPosition();
		oMousePos = new Vertex (oMousePos.getXPos(),oMousePos.getYPos());
		oMousePos.setXPos(oMousePos.getXPos()+1);
				
		assertTrue("testGetLinePartIndex",oTestLine.getLinePartIndex(oMousePos)==-1);
	}
	
	/**
	 * Each parser gets three tests: an empty string and a meaningless string must throw
	 * ERLineStringToLineException, and one well-formed sample must yield the expected value.
	 */
	@Test
	public void testGetIndexFromLineString1(){
		try {
			ERLine.getIndexFromLineString("");
			// Reached only if no exception was thrown, so this line forces the test to fail.
			assertFalse(true); //Test fehlgeschlagen
		} catch (ERLineStringToLineException e) {
			// Prints the trace of the expected exception even when the test passes.
			e.printStackTrace();
			assertTrue(true); //Test erfolgreich
		}
	}
	@Test
	public void testGetIndexFromLineString2(){
		try {
			ERLine.getIndexFromLineString("Unsinniger String");
			assertFalse(true); //Test fehlgeschlagen
		} catch (ERLineStringToLineException e) {
			e.printStackTrace();
			assertTrue(true); //Test erfolgreich
		}
	}
	
	@Test
	public void testGetIndexFromLineString3(){
		try {
			// The expected 3 equals the first colon-separated field of the sample string.
			if (ERLine.getIndexFromLineString("3:c_o:2:c_o:1:c_o:-1,0:c_o"
					+":-1,0:c_o"
					+":250,110:c_ol "
					+":110,110:c_ol"
					+":130,160:c_ol"
					+":"
					+":c_o"
					+":class er.ERLine")==3){
				assertTrue(true);
			}
			else {
				assertFalse(true); //Test fehlgeschlagen
			}
		} catch (ERLineStringToLineException e) {
			// A parse exception on the well-formed sample counts as a failure.
			e.printStackTrace();
			assertFalse(true); //Test fehlgeschlagen
		}
	}
	
	@Test
	public void testGetFirstObjectIndexFromLineString1(){
		try {
			ERLine.getFirstObjectIndexFromLineString("");
			assertFalse(true); //Test fehlgeschlagen
		} catch (ERLineStringToLineException e) {
			e.printStackTrace();
			assertTrue(true); //Test erfolgreich
		}
	}
	@Test
	public void testGetFirstObjectIndexFromLineString2(){
		try {
			ERLine.getFirstObjectIndexFromLineString("Unsinniger String");
			assertFalse(true); //Test fehlgeschlagen
		} catch (ERLineStringToLineException e) {
			e.printStackTrace();
			assertTrue(true); //Test erfolgreich
		}
	}
	
	@Test
	public void testGetFirstObjectIndexFromLineString3(){
		try {
			if (ERLine.getIndexFromLineString("3:c_o:2:c_o:1:c_o:-1,0:c_o"
					+":-1,0:c_o"
					+":250,110:c_ol"
					+":110,110:c_ol"
					+":130,160:c_ol"
					+":"
					+":c_o"
					+":class er.ERLine")==3){
				assertTrue(true);
			}
			else {
				assertFalse(true); //Test fehlgeschlagen
			}
		} catch (ERLineStringToLineException e) {
			e.printStackTrace();
			assertFalse(true); //Test fehlgeschlagen
		}
	}

	@Test
	public void testGetSecondObjectIndexFromLineString1(){
		try {
			ERLine.getSecondObjectIndexFromLineString("");
			assertFalse(true); //Test fehlgeschlagen
		} catch (ERLineStringToLineException e) {
			e.printStackTrace();
			assertTrue(true); //Test erfolgreich
		}
	}
	@Test
	public void testGetSecondObjectIndexFromLineString2(){
		try {
			ERLine.getSecondObjectIndexFromLineString("Unsinniger String");
			assertFalse(true); //Test fehlgeschlagen
		} catch (ERLineStringToLineException e) {
			e.printStackTrace();
			assertTrue(true); //Test erfolgreich
		}
	}
	
	@Test
	public void testGetSecondObjectIndexFromLineString3(){
		try {
			// The expected 1 equals the fifth colon-separated field of the sample.
			if (ERLine.getSecondObjectIndexFromLineString("3:c_o:2:c_o:1:c_o:-1,0:c_o"
					+":-1,0:c_o"
					+":250,110:c_ol"
					+":110,110:c_ol"
					+":130,160:c_ol"
					+":"
					+":c_o"
					+":class er.ERLine")==1){
				assertTrue(true);
			}
			else {
				assertFalse(true); //Test fehlgeschlagen
			}
		} catch (ERLineStringToLineException e) {
			e.printStackTrace();
			assertFalse(true); //Test fehlgeschlagen
		}
	}
	
	@Test
	public void testGetFirstAnglePosFromLineString1(){
		try {
			ERLine.getFirstAnglePosFromLineString("");
			assertFalse(true); //Test fehlgeschlagen
		} catch (ERLineStringToLineException e) {
			e.printStackTrace();
			assertTrue(true); //Test erfolgreich
		}
	}
	
	@Test
	public void testGetFirstAnglePosFromLineString2(){
		try {
			ERLine.getFirstAnglePosFromLineString("Unsinniger String");
			assertFalse(true); //Test fehlgeschlagen
		} catch (ERLineStringToLineException e) {
			e.printStackTrace();
			assertTrue(true); //Test erfolgreich
		}
	}
	
	@Test
	public void testGetFirstAnglePosFromLineString3(){
		try {
			// The sample carries -1,0 in two fields. Both this test and the last-position test
			// expect Vertex(-1,0).
			if (ERLine.getFirstAnglePosFromLineString("3:c_o:2:c_o:1:c_o:-1,0:c_o"
					+":-1,0:c_o"
					+":250,110:c_ol"
					+":110,110:c_ol"
					+":130,160:c_ol"
					+":"
					+":c_o"
					+":class er.ERLine").equals(new Vertex(-1,0))){
				assertTrue(true);
			}
			else {
				assertFalse(true); //Test fehlgeschlagen
			}
		} catch (ERLineStringToLineException e) {
			e.printStackTrace();
			assertFalse(true); //Test fehlgeschlagen
		}
	}
	
	@Test
	public void testGetLastAnglePosFromLineString1(){
		try {
			ERLine.getLastAnglePosFromLineString("");
			assertFalse(true); //Test fehlgeschlagen
		} catch (ERLineStringToLineException e) {
			e.printStackTrace();
			assertTrue(true); //Test erfolgreich
		}
	}
	
	@Test
	public void testGetLastAnglePosFromLineString2(){
		try {
			ERLine.getLastAnglePosFromLineString("Unsinniger String");
			assertFalse(true); //Test fehlgeschlagen
		} catch (ERLineStringToLineException e) {
			e.printStackTrace();
			assertTrue(true); //Test erfolgreich
		}
	}
	
	@Test
	public void testGetLastAnglePosFromLineString3(){
		try {
			// Expects the same Vertex(-1,0) as the first-position test, since the sample holds
			// that value twice.
			if (ERLine.getLastAnglePosFromLineString("3:c_o:2:c_o:1:c_o:-1,0:c_o"
					+":-1,0:c_o"
					+":250,110:c_ol"
					+":110,110:c_ol"
					+":130,160:c_ol"
					+":"
					+":c_o"
					+":class er.ERLine").equals(new Vertex(-1,0))){
				assertTrue(true);
			}
			else {
				assertFalse(true); //Test fehlgeschlagen
			}
		} catch (ERLineStringToLineException e) {
			e.printStackTrace();
			assertFalse(true); //Test fehlgeschlagen
		}
	}
	
	
	/**
	 * Like the other parsers, the angle-list parser must reject empty input with the parse
	 * exception.
	 */
	@Test
	public void testGetAngleListFromLineString1(){
		try {
			ERLine.getAngleListFromLineString("");
			assertFalse(true); //Test fehlgeschlagen
		} catch (ERLineStringToLineException e) {
			e.printStackTrace();
			assertTrue(true); //Test erfolgreich
		}
	}
	
	@Test
	public void testGetAngleListFromLineString2(){
		try {
			ERLine.getAngleListFromLineString("Unsinniger String");
			assertFalse(true); //Test fehlgeschlagen
		} catch (ERLineStringToLineException e) {
			e.printStackTrace();
			assertTrue(true); //Test erfolgreich
		}
	}
	
	@Test
	public void testGetAngleListFromLineString3(){
		try {
			// The expected angles are the three points followed by c_ol in the sample, kept in
			// their order.
			List<Angle> oLiAngles = new ArrayList<Angle>();
			oLiAngles.add(new Angle(new Vertex(250,110)));
			oLiAngles.add(new Angle(new Vertex(110,110)));
			oLiAngles.add(new Angle(new Vertex(130,160)));
			
			List<Angle> oLiParsed = ERLine.getAngleListFromLineString("3:c_o:2:c_o:1:c_o:-1,0:c_o"
					+":-1,0:c_o"
					+":250,110:c_ol"
					+":110,110:c_ol"
					+":130,160:c_ol"
					+":"
					+":c_o"
					+":class er.ERLine");
			// Angle vergleicht nur die Identitaet, daher werden die Punktpositionen verglichen
			boolean bSame = oLiParsed.size() == oLiAngles.size();
			// Sizes are compared first, so the index loop cannot run past the shorter list. The
			// loop stops at the first position that differs.
			for (int i = 0; bSame && i < oLiAngles.size(); i++)
				bSame = oLiParsed.get(i).getPointPosition().equals(oLiAngles.get(i).getPointPosition());
			// bSame alone decides the outcome: assertTrue(true) passes and assertFalse(true)
			// fails.
			if (bSame){
				assertTrue(true);
			}
			else {
				assertFalse(true); //Test fehlgeschlagen
			}
		} catch (ERLineStringToLineException e) {
			e.printStackTrace();
			assertFalse(true); //Test fehlgeschlagen
		}
	}
	
}
