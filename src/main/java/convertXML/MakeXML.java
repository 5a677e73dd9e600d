package convertXML;

import com.thoughtworks.xstream.XStream;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class MakeXML
{
	public void writer(Object o, String PfadNameFile)
	{
		XStream xs = new XStream();                 //Objekt der Klasse instanzieren
		xs.autodetectAnnotations(true);             //Annotationen nutzen

		try
		{
			FileOutputStream fs = new FileOutputStream(PfadNameFile); //Pfad & Filename, wo die Datei gespeichert werden soll
			xs.toXML(o, fs);                    //speichert das Objekt als XML in der Datei
		} catch (FileNotFoundException e1)
		{
			e1.printStackTrace();
		}
	}
	
	
}
