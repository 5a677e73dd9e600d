/*
 * Exercises ERObject through an ERObjectEntity that setUp builds fresh for each test inside a new
 * MainFrame, which tearDown disposes. The tests cover grid snapping on moves, the handle index
 * returned for points on the selection border, the mouse-down offset stored by select, dragging
 * the left or top edge, and the size setters. They also cover static parsers that read single
 * fields from a string whose fields are joined by ":c_o:". Resize tests follow a fixed order:
 * move, clear the text, select, query the handle at the grabbed corner, then drag. Parser tests
 * count an exception as success for empty or meaningless input and as failure for well-formed
 * input.
 */
package er.tests;

import er.ERObject;
import er.ERObjectEntity;
import er.ERObjectStringToObjectException;

import gui.MainFrame;

import java.awt.Color;

import junit.framework.TestCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import panel.Vertex;

/**
 * Every test starts from a new object, so the default sizes asserted in testConstructor (80 wide,
 * 40 high) are the starting point for the resize and setter tests.
 */
public class ERObjectTest extends TestCase {

   /**
    * The object under test: an entity at origin (0,0) with index 1 and white colour. It is
    * replaced before each test, so no state carries over between tests.
    */
   private ERObject oTestObjekt;

   /**
    * Supplies the ERControl passed to the entity's constructor and must be disposed after each
    * test, since a new frame is created per test.
    */
   MainFrame oMainFrame;

   /**
    * Handle indices as returned by getResizingRactanglePositionIndex. On screen they run clockwise
    * from the bottom-right corner: 0 bottom right, 1 bottom middle, 2 bottom left, 3 left, 4 top
    * left, 5 top middle, 6 top right, 7 right. Unselected objects return -1 instead.
    */
   protected static final int BOTTOM_RIGHT = 0;

   protected static final int BOTTOM_MIDDLE = 1;

   protected static final int BOTTOM_LEFT = 2;

   protected static final int LEFT = 3;

   protected static final int TOP_LEFT = 4;

   protected static final int TOP_MIDDLE = 5;

   protected static final int TOP_RIGHT = 6;

   protected static final int RIGHT = 7;

   /**
    * @see junit.framework.TestCase#setUp()
    */
   @Override
   @Before
   protected void setUp() {
      // MainFrame generieren
      this.oMainFrame = new MainFrame();

      // ERObjectEntity mit bekannten Daten erzeugen
      this.oTestObjekt = new ERObjectEntity(new Vertex(0, 0), 1, new Color(255, 255, 255), this.oMainFrame.getPanel().getERControl());
   }

   /**
    * @see junit.framework.TestCase#tearDown()
    */
   @Override
   @After
   protected void tearDown() {
      // MainFrame wieder freigeben
            this.oMainFrame.dispose();
   }

   /**
    * Test of the constructor of {@link er.ERObjectEntity}.
    */
   @Test
   public void testConstructor() {
      // The entity gets a fixed starting size of 80×40 that is not passed to the constructor.
      // Origin, index and colour come straight from the constructor arguments.
      assertTrue("Höhe", this.oTestObjekt.getHeight() == 40);
      assertTrue("Breite", this.oTestObjekt.getWidth() == 80);
      assertTrue("Ursprung", this.oTestObjekt.getOrigin().equals(new Vertex(0, 0)));
      assertTrue("Index", this.oTestObjekt.getIndex() == 1);
      assertTrue("Farbe", this.oTestObjekt.getOColor().equals(new Color(255, 255, 255)));
   }

   /**
    * Test method for {@link er.ERObject#moveTo(panel.Vertex)}.
    */
   @Test
   public void testMoveTo() {
      // Einfache Verschiebung des Objektes auf (110|20)
      this.oTestObjekt.moveTo(new Vertex(110, 20));
      // (110,20) already lies on the 10-pixel grid, so the origin is taken unchanged.
      assertTrue("MoveTo 110, 20", this.oTestObjekt.getOrigin().equals(new Vertex(110, 20)));

      // Rastertest - 115|25 wird gerundet auf 120|30
      this.oTestObjekt.moveTo(new Vertex(115, 25));
      // 115 and 25 sit exactly halfway between grid lines and round up to 120 and 30.
      assertTrue("MoveTo 115, 25", this.oTestObjekt.getOrigin().equals(new Vertex(120, 30)));

      // Rastertest - 114|24 wird gerundet auf 110|20
      this.oTestObjekt.moveTo(new Vertex(114, 24));
      // 114 and 24 are below the halfway point and round down to 110 and 20.
      assertTrue("MoveTo 114, 24", this.oTestObjekt.getOrigin().equals(new Vertex(110, 20)));

      // Rastertest - x-Richtung wird nicht negativ
      this.oTestObjekt.moveTo(new Vertex(-10, 0));
      // A negative target is clamped so the origin never leaves the positive quadrant: x = -10
      // ends at 0.
      assertTrue("MoveTo -10, 0", this.oTestObjekt.getOrigin().equals(new Vertex(0, 0)));

      // Rastertest - y-Richtung wird nicht negativ
      this.oTestObjekt.moveTo(new Vertex(0, -10));
      assertTrue("MoveTo 0, -10", this.oTestObjekt.getOrigin().equals(new Vertex(0, 0)));
   }

   /**
    * Test method for {@link er.ERObject#getResizingRactanglePositionIndex(panel.Vertex)}.
    */
   @Test
   public void testGetResizingRactanglePositionIndex() {
      // Testet ob das Objekt nicht ausgewählt ist
      assertTrue("TOP_LEFT - Nicht ausgewählt", this.oTestObjekt.getResizingRactanglePositionIndex(new Vertex(0, 0)) == -1);

      // Selecting enables handle lookup; the same point (0,0) returned -1 just before. The points
      // below lie on the border of the 80×40 object at origin (0,0). The top-middle check uses y =
      // -1, so a point just outside the top edge still hits the handle.
      this.oTestObjekt.select();

      // TOP_LEFT Test
      assertTrue("TOP_LEFT", this.oTestObjekt.getResizingRactanglePositionIndex(new Vertex(0, 0)) == TOP_LEFT);

      // TOP_MIDDLE Test
      assertTrue("TOP_MIDDLE", this.oTestObjekt.getResizingRactanglePositionIndex(new Vertex(this.oTestObjekt.getWidth() / 2, -1)) == TOP_MIDDLE);

      // TOP_RIGHT Test
      assertTrue("TOP_RIGHT", this.oTestObjekt.getResizingRactanglePositionIndex(new Vertex(this.oTestObjekt.getWidth(), 0)) == TOP_RIGHT);

      // RIGHT Test
      assertTrue("RIGHT", this.oTestObjekt.getResizingRactanglePositionIndex(new Vertex(this.oTestObjekt.getWidth(), this.oTestObjekt.getHeight() / 2)) == RIGHT);

      // BOTTOM_RIGHT Test
      assertTrue("BOTTOM_RIGHT", this.oTestObjekt.getResizingRactanglePositionIndex(new Vertex(this.oTestObjekt.getWidth(), this.oTestObjekt.getHeight())) == BOTTOM_RIGHT);

      // BOTTOM_MIDDLE Test
      assertTrue("BOTTOM_MIDDLE", this.oTestObjekt.getResizingRactanglePositionIndex(new Vertex(this.oTestObjekt.getWidth() / 2, this.oTestObjekt.getHeight())) == BOTTOM_MIDDLE);

      // BOTTOM_LEFT Test
      assertTrue("BOTTOM_LEFT", this.oTestObjekt.getResizingRactanglePositionIndex(new Vertex(0, this.oTestObjekt.getHeight())) == BOTTOM_LEFT);

      // LEFT Test
      assertTrue("LEFT", this.oTestObjekt.getResizingRactanglePositionIndex(new Vertex(0, this.oTestObjekt.getHeight() / 2)) == LEFT);
   }

   /**
    * Test method for {@link er.ERObject#select(panel.Vertex)}.
    */
   @Test
   public void testSelectWithPosition() {
      // Places the origin at (10,10) so the stored offset below is non-zero.
      this.oTestObjekt.moveTo(new Vertex(10, 10));

      // Selecting at a point both marks the object chosen and records where the mouse went down.
      this.oTestObjekt.select(new Vertex(0, 0));

      assertTrue("SelectWithPosition", this.oTestObjekt.isChoosen());
      // The stored value is the click point minus the origin: (0 - 10, 0 - 10) = (-10,-10).
      assertTrue("SelectWithPosition", this.oTestObjekt.getMouseDownAt().equals(new Vertex(-10, -10)));
   }

   /**
    * Test method for {@link er.ERObject#changeWidthLeft(panel.Vertex)}.
    */
   @Test
   public void testChangeWidthLeft1() {

      // Setzte die Position
      this.oTestObjekt.moveTo(new Vertex(100, 100));
      // (100,100) is the top-left corner of the moved object, where the left-edge drag starts. The
      // drag target changes x only.
      Vertex oMousePosByClick = new Vertex(100, 100);
      Vertex oMousePosAfterMove = new Vertex(105, 100);

      this.oTestObjekt.setText("");
      this.oTestObjekt.select();

      // The returned handle index is discarded; the call is made on the selected object at the
      // grab point before the drag.
      this.oTestObjekt.getResizingRactanglePositionIndex(oMousePosByClick);

      // testet die linke Breitenänderung
      this.oTestObjekt.changeWidthLeft(oMousePosAfterMove);
      // The new left edge behaves as the mouse x snapped to the 10-pixel grid with halves rounded
      // up: 105 becomes 110. The width shrinks by the same 10, from 80 to 70, so the right edge
      // stays at 180.
      assertTrue("ChangeWidthLeft: " + this.oTestObjekt.getWidth() + " " + this.oTestObjekt.getOrigin(), this.oTestObjekt.getWidth() == 70 && this.oTestObjekt.getOrigin().equals(new Vertex(110, 100)));
   }

   /**
    * Test method for {@link er.ERObject#changeWidthLeft(panel.Vertex)}.
    */
   @Test
   public void testChangeWidthLeft2() {

      // Setzte die Position
      this.oTestObjekt.moveTo(new Vertex(100, 100));
      Vertex oMousePosByClick = new Vertex(100, 100);
      // A drag of 4 pixels to the right is below half a grid step.
      Vertex oMousePosAfterMove = new Vertex(104, 100);

      this.oTestObjekt.setText("");
      this.oTestObjekt.select();

      this.oTestObjekt.getResizingRactanglePositionIndex(oMousePosByClick);

      // testet die linke Breitenänderung
      this.oTestObjekt.changeWidthLeft(oMousePosAfterMove);
      // 104 snaps back to 100, so neither width nor origin changes.
      assertTrue("ChangeWidthLeft: " + this.oTestObjekt.getWidth() + " " + this.oTestObjekt.getOrigin(), this.oTestObjekt.getWidth() == 80 && this.oTestObjekt.getOrigin().equals(new Vertex(100, 100)));
   }

   /**
    * Test method for {@link er.ERObject#changeWidthLeft(panel.Vertex)}.
    */
   @Test
   public void testChangeWidthLeft3() {

      // Setzte die Position
      this.oTestObjekt.moveTo(new Vertex(100, 100));
      Vertex oMousePosByClick = new Vertex(100, 100);
      // A drag of 5 pixels to the left lands exactly on the halfway point.
      Vertex oMousePosAfterMove = new Vertex(95, 100);

      this.oTestObjekt.setText("");
      this.oTestObjekt.select();

      this.oTestObjekt.getResizingRactanglePositionIndex(oMousePosByClick);

      // testet die linke Breitenänderung
      this.oTestObjekt.changeWidthLeft(oMousePosAfterMove);
      // Because halves round up, 95 snaps to 100 rather than 90, so the object is unchanged.
      // Leftward and rightward drags of 5 therefore behave differently (compare
      // testChangeWidthLeft1).
      assertTrue("ChangeWidthLeft: " + this.oTestObjekt.getWidth() + " " + this.oTestObjekt.getOrigin(), this.oTestObjekt.getWidth() == 80 && this.oTestObjekt.getOrigin().equals(new Vertex(100, 100)));
   }

   /**
    * Test method for {@link er.ERObject#changeWidthLeft(panel.Vertex)}.
    */
   @Test
   public void testChangeWidthLeft4() {

      // Setzte die Position
      this.oTestObjekt.moveTo(new Vertex(100, 100));
      Vertex oMousePosByClick = new Vertex(100, 100);
      // A drag of 6 pixels to the left passes the halfway point.
      Vertex oMousePosAfterMove = new Vertex(94, 100);

      this.oTestObjekt.setText("");
      this.oTestObjekt.select();

      this.oTestObjekt.getResizingRactanglePositionIndex(oMousePosByClick);

      // testet die linke Breitenänderung
      this.oTestObjekt.changeWidthLeft(oMousePosAfterMove);
      // 94 snaps down to 90, moving the left edge out by 10. The width grows from 80 to 90 and the
      // right edge stays at 180.
      assertTrue("ChangeWidthLeft: " + this.oTestObjekt.getWidth() + " " + this.oTestObjekt.getOrigin(), this.oTestObjekt.getWidth() == 90 && this.oTestObjekt.getOrigin().equals(new Vertex(90, 100)));
   }

   /**
    * Test method for {@link er.ERObject#changeHeightUp(panel.Vertex)}.
    */
   @Test
   public void testChangeHeightUp1() {

      // Setzte die Position
      this.oTestObjekt.moveTo(new Vertex(100, 100));
      // Same corner as in the width tests, but the drag target changes y only, exercising the top
      // edge.
      Vertex oMousePosByClick = new Vertex(100, 100);
      Vertex oMousePosAfterMove = new Vertex(100, 105);

      this.oTestObjekt.setText("");
      this.oTestObjekt.select();

      this.oTestObjekt.getResizingRactanglePositionIndex(oMousePosByClick);

      // testet die obere Höhenänderung
      this.oTestObjekt.changeHeightUp(oMousePosAfterMove);
      // 105 snaps to 110, so the top edge moves down by 10. The height drops from 40 to 30 and the
      // bottom edge stays at 140.
      assertTrue("ChangeHeightUp: " + this.oTestObjekt.getHeight() + " " + this.oTestObjekt.getOrigin(), this.oTestObjekt.getHeight() == 30 && this.oTestObjekt.getOrigin().equals(new Vertex(100, 110)));
   }

   /**
    * Test method for {@link er.ERObject#changeHeightUp(panel.Vertex)}.
    */
   @Test
   public void testChangeHeightUp2() {

      // Setzte die Position
      this.oTestObjekt.moveTo(new Vertex(100, 100));
      Vertex oMousePosByClick = new Vertex(100, 100);
      // A drag of 4 pixels down is below half a grid step.
      Vertex oMousePosAfterMove = new Vertex(100, 104);

      this.oTestObjekt.setText("");
      this.oTestObjekt.select();

      this.oTestObjekt.getResizingRactanglePositionIndex(oMousePosByClick);

      // testet die obere Höhenänderung
      this.oTestObjekt.changeHeightUp(oMousePosAfterMove);
      // 104 snaps back to 100, leaving height 40 and origin (100,100).
      assertTrue("ChangeHeightUp: " + this.oTestObjekt.getHeight() + " " + this.oTestObjekt.getOrigin(), this.oTestObjekt.getHeight() == 40 && this.oTestObjekt.getOrigin().equals(new Vertex(100, 100)));
   }

   /**
    * Test method for {@link er.ERObject#changeHeightUp(panel.Vertex)}.
    */
   @Test
   public void testChangeHeightUp3() {

      // Setzte die Position
      this.oTestObjekt.moveTo(new Vertex(100, 100));
      Vertex oMousePosByClick = new Vertex(100, 100);
      // A drag of 5 pixels up lands on the halfway point.
      Vertex oMousePosAfterMove = new Vertex(100, 95);

      this.oTestObjekt.setText("");
      this.oTestObjekt.select();

      this.oTestObjekt.getResizingRactanglePositionIndex(oMousePosByClick);

      // testet die obere Höhenänderung
      this.oTestObjekt.changeHeightUp(oMousePosAfterMove);
      // 95 rounds up to 100 instead of down to 90, so nothing changes, mirroring
      // testChangeWidthLeft3.
      assertTrue("ChangeHeightUp: " + this.oTestObjekt.getHeight() + " " + this.oTestObjekt.getOrigin(), this.oTestObjekt.getHeight() == 40 && this.oTestObjekt.getOrigin().equals(new Vertex(100, 100)));
   }

   /**
    * Test method for {@link er.ERObject#changeHeightUp(panel.Vertex)}.
    */
   @Test
   public void testChangeHeightUp4() {

      // Setzte die Position
      this.oTestObjekt.moveTo(new Vertex(100, 100));
      Vertex oMousePosByClick = new Vertex(100, 100);
      // A drag of 6 pixels up passes the halfway point.
      Vertex oMousePosAfterMove = new Vertex(100, 94);

      this.oTestObjekt.setText("");
      this.oTestObjekt.select();

      this.oTestObjekt.getResizingRactanglePositionIndex(oMousePosByClick);

      // testet die obere Höhenänderung
      this.oTestObjekt.changeHeightUp(oMousePosAfterMove);
      // 94 snaps to 90: the top edge moves up by 10 and the height grows to 50, keeping the bottom
      // edge at 140.
      assertTrue("ChangeHeightUp: " + this.oTestObjekt.getHeight() + " " + this.oTestObjekt.getOrigin(), this.oTestObjekt.getHeight() == 50 && this.oTestObjekt.getOrigin().equals(new Vertex(100, 90)));
   }

   /**
    * Snaps a value to the nearest multiple of iRounder, with exact halves going up. For example,
    * round(115, 10) has remainder 5, which is not below 5, so it gives 115 + 10 - 5 = 120;
    * round(114, 10) gives 110. It is used only with text box sizes to predict what the setters
    * store, and iRounder must not be zero.
    */
   private int round(int iValue, int iRounder) {
      int iDelta = iValue % iRounder;
      int iTemp;
      // iRounder / 2 is integer division, so for an odd rounder the halfway test uses the lower
      // half.
      if (iDelta < iRounder / 2) {
         iTemp = iValue - iDelta;
      } else {
         iTemp = iValue + iRounder - iDelta;
      }
      return iTemp;
   }

   /**
    * Test method for {@link er.ERObject#setHeight(int)}.
    */
   @Test
   public void testSetHeight1() {
      // A negative height is rejected and the default 40 is kept.
      this.oTestObjekt.setHeight(-1);
      assertTrue("setHeight: " + this.oTestObjekt.getHeight(), this.oTestObjekt.getHeight() == 40);
   }

   /**
    * Test method for {@link er.ERObject#setHeight(int)}.
    */
   @Test
   public void testSetHeight2() {
      // Asks for exactly the text box height, so the outcome depends on how the setter snaps it to
      // the grid.
      this.oTestObjekt.setHeight(this.oTestObjekt.getTextBox().getHeight());
      int iRounded = round(this.oTestObjekt.getTextBox().getHeight(), 10);
      // If snapping would go below the text box height (for example 23 snaps to 20), the object
      // would be too small for its text, and the height is expected to stay at 40.
      if (iRounded < this.oTestObjekt.getTextBox().getHeight()) {
         assertTrue("setHeight: " + this.oTestObjekt.getHeight(), this.oTestObjekt.getHeight() == 40);
      } else {
         // Otherwise the stored height is the snapped value; for example, a text box height of 25
         // rounds up and expects 30.
         assertTrue("setHeight: " + this.oTestObjekt.getHeight(), this.oTestObjekt.getHeight() == iRounded);
      }
   }

   /**
    * Test method for {@link er.ERObject#setWidth(int)}.
    */
   @Test
   public void testSetWidth1() {
      // A negative width is rejected and the default 80 is kept.
      this.oTestObjekt.setWidth(-1);
      assertTrue("setWidth: " + this.oTestObjekt.getWidth(), this.oTestObjekt.getWidth() == 80);
   }

   /**
    * Test method for {@link er.ERObject#setWidth(int)}.
    */
   @Test
   public void testSetWidth2() {
      // Same scheme as testSetHeight2, applied to the text box width.
      this.oTestObjekt.setWidth(this.oTestObjekt.getTextBox().getWidth());
      int iRounded = round(this.oTestObjekt.getTextBox().getWidth(), 10);
      if (iRounded < this.oTestObjekt.getTextBox().getWidth()) {
         // Snapping below the text box width (for example 83 to 80) is expected to leave the width
         // at its default of 80.
         assertTrue("setWidth: " + this.oTestObjekt.getWidth(), this.oTestObjekt.getWidth() == 80);
      } else {
         // Otherwise the snapped width is kept; for example, a text box width of 85 expects 90.
         assertTrue("setWidth: " + this.oTestObjekt.getWidth(), this.oTestObjekt.getWidth() == iRounded);
      }
   }

   /**
    * Test method for {@link er.ERObject#getIndexFromObjectString(java.lang.String)}.
    */
   @Test
   public void testGetIndexFromObjectString1() {
      try {
         ERObject.getIndexFromObjectString("");
         // Reached only if parsing the empty string did not throw, so the test fails.
         assertFalse(true);
      } catch (ERObjectStringToObjectException e) {
         e.printStackTrace();
         assertTrue(true);
      }
   }

   /**
    * Test method for {@link er.ERObject#getIndexFromObjectString(java.lang.String)}.
    */
   @Test
   public void testGetIndexFromObjectString2() {
      try {
         // Text without any ":c_o:" separators cannot be split into fields and must throw.
         ERObject.getIndexFromObjectString("Unsinniger String");
         assertFalse(true);
      } catch (ERObjectStringToObjectException e) {
         e.printStackTrace();
         assertTrue(true);
      }
   }

   /**
    * Test method for {@link er.ERObject#getIndexFromObjectString(java.lang.String)}.
    */
   @Test
   public void testGetIndexFromObjectString3() {
      try {
         // Fields in order: index 1, origin x 170, origin y 130, width 80, height 40, the text " +
         // Entität", colour "null", and the class name. This test reads the first field.
         if (ERObject.getIndexFromObjectString("1:c_o:170:c_o:130:c_o:80:c_o:40:c_o: + Entität:c_o:null:c_o:class er.ERObjectEntity") == 1) {
            assertTrue(true);
         } else {
            assertFalse(true);
         }
      } catch (ERObjectStringToObjectException e) {
         e.printStackTrace();
         assertFalse(true);
      }
   }

   /**
    * Test method for {@link er.ERObject#getColorFromObjectString(java.lang.String)}.
    */
   @Test
   public void testGetColorFromObjectString1() {
      try {
         ERObject.getColorFromObjectString("");
         assertFalse(true);
      } catch (ERObjectStringToObjectException e) {
         e.printStackTrace();
         assertTrue(true);
      }
   }

   /**
    * Test method for {@link er.ERObject#getColorFromObjectString(java.lang.String)}.
    */
   @Test
   public void testGetColorFromObjectString2() {
      try {
         ERObject.getColorFromObjectString("Unsinniger String");
         assertFalse(true);
      } catch (ERObjectStringToObjectException e) {
         e.printStackTrace();
         assertTrue(true);
      }
   }

   /**
    * Test method for {@link er.ERObject#getColorFromObjectString(java.lang.String)}.
    */
   @Test
   public void testGetColorFromObjectString3() {
      try {
         // The colour field holds the literal text "null", which is expected to parse to a null
         // Color rather than throw.
         if (ERObject.getColorFromObjectString("1:c_o:170:c_o:130:c_o:80:c_o:40:c_o: + Entität:c_o:null:c_o:class er.ERObjectEntity") == null) {
            assertTrue(true);
         } else {
            assertFalse(true);
         }
      } catch (ERObjectStringToObjectException e) {
         e.printStackTrace();
         assertFalse(true);
      }
   }

   /**
    * Test method for {@link er.ERObject#getColorFromObjectString(java.lang.String)}.
    */
   @Test
   public void testGetColorFromObjectString4() {
      try {
         // A colour field written as "r,g,b" (here "10,50,200") parses to the matching Color.
         if (ERObject.getColorFromObjectString("1:c_o:170:c_o:130:c_o:80:c_o:40:c_o: + Entität:c_o:10,50,200:c_o:class er.ERObjectEntity").equals(new Color(10, 50, 200))) {
            assertTrue(true);
         } else {
            assertFalse(true);
         }
      } catch (ERObjectStringToObjectException e) {
         e.printStackTrace();
         assertFalse(true);
      }
   }

   /**
    * Test method for {@link er.ERObject#getWidthFromObjectString(java.lang.String)}.
    */
   @Test
   public void testGetWidthFromObjectString1() {
      try {
         ERObject.getWidthFromObjectString("");
         assertFalse(true);
      } catch (ERObjectStringToObjectException e) {
         e.printStackTrace();
         assertTrue(true);
      }
   }

   /**
    * Test method for {@link er.ERObject#getWidthFromObjectString(java.lang.String)}.
    */
   @Test
   public void testGetWidthFromObjectString2() {
      try {
         ERObject.getWidthFromObjectString("Unsinniger String");
         assertFalse(true);
      } catch (ERObjectStringToObjectException e) {
         e.printStackTrace();
         assertTrue(true);
      }
   }

   /**
    * Test method for {@link er.ERObject#getWidthFromObjectString(java.lang.String)}.
    */
   @Test
   public void testGetWidthFromObjectString3() {
      try {
         // Reads the fourth field, 80.
         if (ERObject.getWidthFromObjectString("1:c_o:170:c_o:130:c_o:80:c_o:40:c_o: + Entität:c_o:null:c_o:class er.ERObjectEntity") == 80) {
            assertTrue(true);
         } else {
            assertFalse(true);
         }
      } catch (ERObjectStringToObjectException e) {
         e.printStackTrace();
         assertFalse(true);
      }
   }

   /**
    * Test method for {@link er.ERObject#getHeightFromObjectString(java.lang.String)}.
    */
   @Test
   public void testGetHeightFromObjectString1() {
      try {
         ERObject.getHeightFromObjectString("");
         assertFalse(true);
      } catch (ERObjectStringToObjectException e) {
         e.printStackTrace();
         assertTrue(true);
      }
   }

   /**
    * Test method for {@link er.ERObject#getHeightFromObjectString(java.lang.String)}.
    */
   @Test
   public void testGetHeightFromObjectString2() {
      try {
         ERObject.getHeightFromObjectString("Unsinniger String");
         assertFalse(true);
      } catch (ERObjectStringToObjectException e) {
         e.printStackTrace();
         assertTrue(true);
      }
   }

   /**
    * Test method for {@link er.ERObject#getHeightFromObjectString(java.lang.String)}.
    */
   @Test
   public void testGetHeightFromObjectString3() {
      try {
         // Reads the fifth field, 40, directly after the width.
         if (ERObject.getHeightFromObjectString("1:c_o:170:c_o:130:c_o:80:c_o:40:c_o: + Entität:c_o:null:c_o:class er.ERObjectEntity") == 40) {
            assertTrue(true);
         } else {
            assertFalse(true);
         }
      } catch (ERObjectStringToObjectException e) {
         e.printStackTrace();
         assertFalse(true);
      }
   }

   /**
    * Test method for {@link er.ERObject#getOriginFromObjectString(java.lang.String)}.
    */
   @Test
   public void testGetOriginFromObjectString1() {
      try {
         ERObject.getOriginFromObjectString("");
         assertFalse(true);
      } catch (ERObjectStringToObjectException e) {
         e.printStackTrace();
         assertTrue(true);
      }
   }

   /**
    * Test method for {@link er.ERObject#getOriginFromObjectString(java.lang.String)}.
    */
   @Test
   public void testGetOriginFromObjectString2() {
      try {
         ERObject.getOriginFromObjectString("Unsinniger String");
         assertFalse(true);
      } catch (ERObjectStringToObjectException e) {
         e.printStackTrace();
         assertTrue(true);
      }
   }

   /**
    * Test method for {@link er.ERObject#getOriginFromObjectString(java.lang.String)}.
    */
   @Test
   public void testGetOriginFromObjectString3() {
      try {
         // The second and third fields together form the origin (170,130).
         if (ERObject.getOriginFromObjectString("1:c_o:170:c_o:130:c_o:80:c_o:40:c_o: + Entität:c_o:null:c_o:class er.ERObjectEntity").equals(new Vertex(170, 130))) {
            assertTrue(true);
         } else {
            assertFalse(true);
         }
      } catch (ERObjectStringToObjectException e) {
         e.printStackTrace();
         assertFalse(true);
      }
   }
}
