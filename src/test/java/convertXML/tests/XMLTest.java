/*
 * Checks a round trip through MakeXML and ReadXML: a vertex written to a temporary file must
 * contain the panel.Vertex element and read back with the same coordinates. Writing below a folder
 * that does not exist must throw an IOException.
 */
package convertXML.tests;

import convertXML.MakeXML;
import convertXML.ReadXML;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import junit.framework.TestCase;

import org.junit.Test;

import panel.Vertex;

/**
 * Tests von {@link MakeXML} und {@link ReadXML}.
 */
public class XMLTest extends TestCase {

	@Test
	public void testWriteAndReadBack() throws Exception {
		File oFile = File.createTempFile("vertex", ".xml");
		oFile.deleteOnExit();

		new MakeXML().writer(new Vertex(3, 4), oFile.getPath());
		assertTrue(new String(Files.readAllBytes(oFile.toPath()), "UTF-8").contains("<panel.Vertex>"));

		// ReadXML fills the vertex passed in, so starting at 0,0 shows that the 3 and 4 asserted
		// below come from the file.
		Vertex oRead = new Vertex(0, 0);
		new ReadXML().read(oRead, oFile.getPath());
		assertEquals(3, oRead.getXPos());
		assertEquals(4, oRead.getYPos());

		// eine Datei, die nicht angelegt werden kann, meldet einen Fehler
		try {
			new MakeXML().writer(new Vertex(3, 4), new File(oFile.getPath() + ".fehlt", "vertex.xml").getPath());
			fail("Schreiben in einen fehlenden Ordner");
		} catch (IOException e) {
			// erwartet
		}
	}
}
