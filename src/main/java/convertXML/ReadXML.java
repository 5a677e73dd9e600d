package convertXML;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.FileInputStream;
import java.io.IOException;

public class ReadXML
{
	public void read(Object o, String PfadNameFile) throws IOException
	{
		XStream xs = new XStream(new DomDriver()); //Objekt der Klasse instanzieren

		try (FileInputStream fis = new FileInputStream(PfadNameFile))
		{
			// Fills the passed object in place, so the caller's reference sees the loaded values.
			xs.fromXML(fis, o); 					//liest die XML-Datei in das übergebene Objekt ein
			System.out.println(o.toString());
		}
	}
}
