/*
 * Checks the static parser that reads a boolean key flag from a serialized attribute string.
 * Fields in that string are joined by ":c_o:". Empty or meaningless input must raise
 * ERObjectStringToObjectException. Two well-formed strings that differ only in their last field
 * must give false and true. Each test marks failure with assertFalse(true) on the path that should
 * not be reached.
 */
package er.tests;

import er.ERObjectAttribute;
import er.ERObjectStringToObjectException;

import junit.framework.TestCase;

import org.junit.Test;

/**
  * Tests {@link ERObjectAttribute}.
  */
public class ERObjectAttributeTest extends TestCase {

   /**
    * Test method for {@link er.ERObjectAttribute#getKeyFromObjectString(java.lang.String)}.
    */
   @Test
   public void testGetKeyFromObjectString1() {
      try {
         ERObjectAttribute.getKeyFromObjectString("");
         // Reached only when no exception was thrown for the empty string, so the test fails here.
         assertFalse(true);
      } catch (ERObjectStringToObjectException e) {
         e.printStackTrace();
         assertTrue(true);
      }
   }

   /**
    * Test method for {@link er.ERObjectAttribute#getKeyFromObjectString(java.lang.String)}.
    */
   @Test
   public void testGetKeyFromObjectString2() {
      try {
         ERObjectAttribute.getKeyFromObjectString("Unsinniger String");
         assertFalse(true);
      } catch (ERObjectStringToObjectException e) {
         e.printStackTrace();
         assertTrue(true);
      }
   }

   /**
    * Test method for {@link er.ERObjectAttribute#getKeyFromObjectString(java.lang.String)}.
    */
   @Test
   public void testGetKeyFromObjectString3() {
      try {
         // The expected result follows the final field: this string ends in "false", so a false
         // return passes. The string in testGetKeyFromObjectString4 is identical except that it
         // ends in "true".
         if (!ERObjectAttribute.getKeyFromObjectString("1:c_o:110:c_o:100:c_o:80:c_o:30:c_o: + Attribut:c_o:null:c_o:class " +
         "er.ERObjectAttribute:c_o:false")) {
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
    * Test method for {@link er.ERObjectAttribute#getKeyFromObjectString(java.lang.String)}.
    */
   @Test
      public void testGetKeyFromObjectString4() {
         // Same string as in testGetKeyFromObjectString3 except that the last field is "true", so
         // a true return is the passing case.
         try {
            if (ERObjectAttribute.getKeyFromObjectString("1:c_o:110:c_o:100:c_o:80:c_o:30:c_o: + Attribut:c_o:null:c_o:class " +
            "er.ERObjectAttribute:c_o:true")) {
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
