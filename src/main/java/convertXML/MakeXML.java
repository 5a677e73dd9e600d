package convertXML;

import com.thoughtworks.xstream.XStream;

import java.io.FileOutputStream;
import java.io.IOException;

public class MakeXML
{
	/**
	 * An existing file at this path is overwritten, and the stream is closed even when writing
	 * fails.
	 */
	public void writer(Object o, String PfadNameFile) throws IOException
	{
		XStream xs = new XStream();                 //Objekt der Klasse instanzieren
		xs.autodetectAnnotations(true);             //Annotationen nutzen

		try (FileOutputStream fs = new FileOutputStream(PfadNameFile)) //Pfad & Filename, wo die Datei gespeichert werden soll
		{
			xs.toXML(o, fs);                    //speichert das Objekt als XML in der Datei
		}
	}
	
	
}
