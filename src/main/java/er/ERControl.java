package er;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import network.NetworkControl;
import network.NetworkControlERControlInterface;

import panel.ERPanelInterface;
import panel.Vertex;
import panel.mode.ChoosingBox;

/**
 * Diese Klasse vernwaltet die verschiendenen ER Objekte. Dabei sind das ER Objekte selbst, sowie ihre Verbindungen
 * (Linien) und die Endobjekte dieser Linien enthalten.
 * Implementiert:
 * 		ERControlNetworkInterface
 * 		ERControlERObjectsInterface
 * 		ERControlActionInterface
 * 		ERControlERObjectSettingsInterface
 * 		ERControlNewUserInterface
 */
public class ERControl	implements ERControlNetworkInterface, 
								   ERControlERObjectsInterface, 
								   ERControlActionInterface, 
								   ERControlERObjectSettingsInterface, 
								   ERControlNewUserInterface {
	
	// Liste aller Objekte
	private List<ERObject>	liERObjects;
	// Liste aller ausgewählten Objekte
	private List<ERObject>	liChoosenERObjects;
	
	// Liste aller Verbindungen
	private List<ERLine>	liERLines;
	// Liste aller ausgewählten Verbindungen
	private List<ERLine>	liERChoosenLines;

	// Der aktuell höchste Index-Wert
	private int				iHighestIndex;

	// Die Standardfarbe der ER Objekte.
	private Color			oGlobalObjectColor = new Color(255, 255, 185); // Gelb

	/**
	 * The panel is told to repaint and told about document changes, and it supplies the font
	 * metrics.
	 */
	private ERPanelInterface	ifERPanel;

	// Eine Repräsentation der Vorgänge, die in einem Aktionsblock geschehen.
	private String				sActionString = "";

	// Das NetzwerkControl, mit dem gesprochen werden soll.
	private NetworkControlERControlInterface ifNetworkControl = null;

	/** Trennt die geänderten ERObjects von den Objektattributen. */
	public final static String SPLIT_CODE_OBJECT_LIST = ":c_m:";
	/** Trennt den Aktionsstring von den Aktionsbefehlparametern. */
	public final static String SPLIT_CODE_ACTION = ":c_d:";
	/** Trennt Zeichenketten von ERObjektstrings von den Zeichenketten von ERLinestrings. */
	public final static String SPLIT_CODE_SEP_LINE_OBJECT = ":c_slo:";

	
	// Jedes Objekt, was ER zum Server schicken kann, hat einen eigenen Aktionsbefehl. Diese sind hier
	// zusammengefasst.
	/** AktionsCode für Objekt bewegen */
	private final static String ACTION_CODE_MOVE_OBJECTS = "move_objects";
	/** AktionsCode für Objekt erstellen */
	private final static String ACTION_CODE_CREATE_OBJECT = "create_object";
	/** AktionsCode für Objekt anpassen */
	private final static String ACTION_CODE_RESIZE_OBJECT = "resize_object";
	/** AktionsCode für Objektattribute geändert */
	private final static String ACTION_CODE_OBJECT_ATTR_CHANGED = "object_attributes_changed";
	/** AktionsCode für Linie erstellen */
	private final static String ACTION_CODE_CREATE_LINE = "create_line";
	/** AktionsCode für Liniepunkt hinzufügen */
	private final static String ACTION_CODE_ADD_LINEPOINT = "add_linepoint";
	/** AktionsCode für Schlüsselattribut geändert */
	private final static String ACTION_CODE_ATTRIBUTE_KEY_CHANGED = "attribute_state_changed";
	/** AktionsCode für Text der Objektverbindung geändert */
	private final static String ACTION_CODE_LINE_TEXT_CHANGED = "linewithtext_text_changed";
	/** AktionsCode für Linienpunkt verschieben */
	private final static String ACTION_CODE_MOVE_ENDPOINT = "move_endpoint";
	/** AktionsCode für Linienpunkt loeschen */
	private final static String ACTION_CODE_DELETE_ANGLE = "delete_angle";
	/** AktionsCode für Objekte loeschen */
	private final static String ACTION_CODE_DELETE_OBJECTS = "delete_objects";
	/** AktionsCode für den neuen Nutzer */
	public final static String ACTION_CODE_COMPLETE_DOC = "complete_doc";
	/** Ein String, der zur Darstellung eines leeren Strings verwendet wird. */
	private final static String REPLACEMENT_CODE_EMPTY = ":empty:";

	// Wenn eine Aktion dazu führt, dass das Dokument nicht die gleichen Eigenschaften wie beim Start hat,
	// dann muss dies gespeichert und am Ende einer Aktion dem ERPanel Bescheid gesagt werden.
	// Dieses Flag dient dabei der Speicherung. Von vorn herein gibt es dabei keine Änderungen, wie
	// zum Beispiel bei der Auswahl von Objekten.
	private boolean bDocumentChanged = false;
	
	// Beginnt die Aufzeichnung einer Aktion, wird dieses Flag gesetzt. Ist die Aktion abgeschlossen, wird es dementsprechend
	// zurückgesetzt.
	private boolean bActionStarted;


	/**
	 * Konstruktor
	 * @param ifERPanel Das Gegenstück zu diesem Objekt.
	 */
	public ERControl(ERPanelInterface ifERPanel) {
		
		this.liERObjects 		= new ArrayList<ERObject>();
		this.liChoosenERObjects	= new ArrayList<ERObject>();
		
		this.liERLines		 	= new ArrayList<ERLine>();
		this.liERChoosenLines	= new ArrayList<ERLine>();
		
		this.ifERPanel		 	= ifERPanel;

	} // Ende Konstruktor

	
	/**
	 * Zeichnet alle ER Objekte und Linien
	 * @param g Mit diesem Element wird gezeichnet
	 */
	public void drawObjects(Graphics g){		
		
		for (ERLine oERLine : liERLines) {
			oERLine.draw(g);
		}
		
		// Objekte muessen nach den Linien gezeichnet werden, da ansonsten wenn eine 
		// Linie mittig verschoben wurde, im Ueberlagerungsbereich die Linien sichtbar sein kann.
		for (ERObject oERObject : liERObjects) {
			oERObject.draw(g);
		}
		
		
	} // Ende drawObjects


	/**
	 * Überprüft den TextboxString auf unzulässige Zeichen.
	 * @param sTextboxString Der zu prüfende Text.
	 * @return Der Text ohne die internen Trennzeichenfolgen.
	 */
	public static String checkTextboxString(String sTextboxString){
		
		String sNewTextboxString = sTextboxString;
		
		// The three separators contain no regular expression metacharacters, so replaceAll and
		// split match them literally. User text must not contain them, or the receiver would cut
		// one object string into several. For example, "a:c_m:b" becomes "ab".
		sNewTextboxString = sNewTextboxString.replaceAll(ERControl.SPLIT_CODE_ACTION, "");
		sNewTextboxString = sNewTextboxString.replaceAll(ERControl.SPLIT_CODE_OBJECT_LIST, "");
		sNewTextboxString = sNewTextboxString.replaceAll(ERControl.SPLIT_CODE_SEP_LINE_OBJECT, "");
		
		return sNewTextboxString;
	} // Ende checkTextboxString
	
	
	/**
	 * Wird genutzt, um die komplette Auswahl rückgängig zu machen und die Objekte bzw. die 
	 * Linien und Ecken zu löschen.
	 */
	public void newDocument(){
		
		// deleteChoosenObjects runs as its own action block, so the removal also reaches the other
		// clients. The index counter is reset only after the deletion.
		this.selectAllObjects();
		this.deleteChoosenObjects();
		
		this.iHighestIndex = 0;
		
		
		this.ifERPanel.doRepaint();
		
	} // Ende newDocument
	
	
	/**
	 * Speichert das aktuelle Dokument in eine Datei.
	 * @param sFileName Der absolute Pfad, wohin das Dokument gespeichert werden soll.
	 * @return true, wenn die Datei geschrieben wurde.
	 */
	public boolean documentToFile(String sFileName){
		
		// try-with-resources closes the writer even when the write fails. Any IOException makes
		// the method return false.
		try (FileWriter oFileStream = new FileWriter(sFileName)) {
			
			oFileStream.write(this.documentToText());
			
		} // Ende try
		catch(IOException e) {
			e.printStackTrace();
			return false;
		} // Ende catch
		
		return true;
	} // Ende documentToFile

	
	/**
	 * Erstellt zum aktuell geöffneten Dokument einen String.
	 * @return Das Dokument als String.
	 */
	public String documentToText(){
		
		// Each half of the document starts with the ":empty:" marker so that neither half is ever
		// an empty string. String.split drops trailing empty strings, so a document with no lines
		// would otherwise split into one element, and sLists[1] in documentFromText would not
		// exist. Example with one object O and no lines: ":empty:O:c_m::c_slo::empty:".
		String sOutputText = ERControl.REPLACEMENT_CODE_EMPTY;
		
		for (ERObject oERObject : liERObjects) {
			sOutputText += oERObject.makeStringToSend() + ERControl.SPLIT_CODE_OBJECT_LIST;		
		}
		
		sOutputText += ERControl.SPLIT_CODE_SEP_LINE_OBJECT + 
					   ERControl.REPLACEMENT_CODE_EMPTY;
		
		for (ERLine oERLine : liERLines) {
			sOutputText += oERLine.makeStringToSend()	+ ERControl.SPLIT_CODE_OBJECT_LIST;
		}		
		
		return sOutputText;
	} // Ende documentToText
	
	
	/**
	 * Erstellt zum aktuell geöffneten Dokument einen String fuer einen neuen User.
	 */
	@Override
	public String documentToStringForNewUser(){
		
				
		// Receivers pass everything after ":c_d:" to documentFromText, which replaces their whole
		// document.
		return ACTION_CODE_COMPLETE_DOC + ERControl.SPLIT_CODE_ACTION + 
			   this.documentToText();	
	} // Ende documentToStringForNewUser
	
	
	/**
	 * liest das Dokument ein.
	 * @param sFileName Der absolute Pfad, von wo aus gelesen werden soll.
	 */
	public void documentFromFile(String sFileName){
		
		String sFileAsString = "";
		
		
		File eingabedatei = new File(sFileName);
		
		try (BufferedReader oBuffReader = new BufferedReader(new FileReader(eingabedatei))) {
			
			String sLine = oBuffReader.readLine();
			
			while ( sLine != null) {
				
				// Line breaks are dropped when the lines are joined into one string.
				sFileAsString += sLine;
				
		    	System.out.println(sLine);
				sLine = oBuffReader.readLine();
			}
				
		} // Ende try
		catch(IOException e) {
			e.printStackTrace();
			// Ohne gelesene Datei bleibt das bisherige Dokument stehen.
			return;
		} // Ende catch
		
		// The current document is replaced only after the file has been read completely.
		this.documentFromText(sFileAsString);
		
		// Das geladene Dokument wird ueber das Netzwerk weitergegeben.
		if(this.ifNetworkControl != null)
			this.ifNetworkControl.sendXML(this.documentToStringForNewUser());
		
	} // Ende documentFromFile
	

	/**
	 * Erstellt ein Dokument aus einem gegebenen String.
	 * @param sDocumentAsText Ein Dokument, welches als String interpretiert werden soll.
	 */
	public void documentFromText(String sDocumentAsText){
		
		// 1. Listen löschen
		liERObjects.clear();
		// The selections are cleared as well, so no chosen list keeps objects that are no longer
		// in the document.
		liERLines.clear();
		this.liChoosenERObjects.clear();
		this.liERChoosenLines.clear();
		
		String[] sLists;

		// Teile das gesamte Fileobjects
		sLists = sDocumentAsText.split(ERControl.SPLIT_CODE_SEP_LINE_OBJECT);
		
		// Text from documentToText always splits into two parts here, because both halves carry
		// the ":empty:" marker. The marker is removed before each half is cut into single object
		// and line strings.
		String sERObjectList 	= sLists[0].replaceAll(ERControl.REPLACEMENT_CODE_EMPTY, "");
		String sERLineList 		= sLists[1].replaceAll(ERControl.REPLACEMENT_CODE_EMPTY, "");
		
		String[] sERObjectListSplitted 		= sERObjectList.split(ERControl.SPLIT_CODE_OBJECT_LIST);
		String[] sERLineListSplitted 		= sERLineList.split(ERControl.SPLIT_CODE_OBJECT_LIST);
		
		// Objects must be created before lines, because lineArrived looks up both end objects of a
		// line by index.
		fillERObjectList(sERObjectListSplitted);
		fillERLineList(sERLineListSplitted);
		
	} // Ende documentFromText


	/**
	 * Füllt die Objektliste mit den geteilten Zeichenketten des Dokuments.
	 * @param sERObjectListSplitted Die einzelnen Objektstrings.
	 */	
	private void fillERObjectList(String[] sERObjectListSplitted){
		
		// Each piece goes through objectArrived, which skips empty pieces and raises iHighestIndex
		// as needed.
		for(int i = 0; i < sERObjectListSplitted.length; i++)
			this.objectArrived(sERObjectListSplitted[i]);		
		
	} // Ende fillERObjectList
	
	
	/**
	 * Füllt die Linienliste mit den geteilten Zeichenketten des Dokuments.
	 * @param sERLineListSplitted Die einzelnen Linienstrings.
	 */	
	private void fillERLineList(String[] sERLineListSplitted){
		
		for(int i = 0; i < sERLineListSplitted.length; i++)
			this.lineArrived(sERLineListSplitted[i]);		
		
	} // Ende fillERLineList

	/**
	 * Erstelle eine Entity an der gegebenen Position.
	 * @param oOrigin Die Positionen sind Linke, Obere Eck
	 */
	public void createEntity(Vertex oOrigin){
		// The counter is raised before the object is built, so the first object of an empty
		// document gets index 1. The action string is sent only when actionStopped runs.
		this.iHighestIndex++;
		
		ERObject oObjectToAdd = new ERObjectEntity(oOrigin, iHighestIndex, null, this);
		this.liERObjects.add(oObjectToAdd);
		
		System.out.println(this.documentToText());
		
		this.sActionString = ACTION_CODE_CREATE_OBJECT + ERControl.SPLIT_CODE_ACTION + 
							 oObjectToAdd.makeStringToSend();
		
		this.bDocumentChanged = true;
	} // Ende createEntity

	
	/**
	 * Erstelle eine Relationship an der gegebenen Position.
	 * @param oOrigin Die Positionen sind Linke, Obere Eck
	 */
	public void createRelation(Vertex oOrigin){
		this.iHighestIndex++;
		
		ERObject oObjectToAdd = new ERObjectRelation(oOrigin, iHighestIndex, null, this);
		this.liERObjects.add(oObjectToAdd);

		this.sActionString = ACTION_CODE_CREATE_OBJECT + ERControl.SPLIT_CODE_ACTION + 
		 oObjectToAdd.makeStringToSend();
		
		this.bDocumentChanged = true;
	} // Ende createRelation
	
	
	/**
	 * Erstelle eine Notiz an der gegebenen Position.
	 * @param oOrigin Die Positionen sind Linke, Obere Eck
	 */
	public void createNote(Vertex oOrigin){
		this.iHighestIndex++;
		
		ERObject oObjectToAdd = new ERObjectNote(oOrigin, iHighestIndex, null, this);
		this.liERObjects.add(oObjectToAdd);
		
		this.sActionString = ACTION_CODE_CREATE_OBJECT + ERControl.SPLIT_CODE_ACTION + 
		 oObjectToAdd.makeStringToSend();
		
		this.bDocumentChanged = true;
	} // Ende createNote
	
	
	/**
	 * Erstelle ein Attribut an der gegebenen Position.
	 * @param oOrigin Die Positionen sind Linke, Obere Eck
	 */
	public void createAttribute(Vertex oOrigin){
		this.iHighestIndex++;
		
		ERObject oObjectToAdd = new ERObjectAttribute(oOrigin, iHighestIndex, null, this);
		this.liERObjects.add(oObjectToAdd);
		
		this.sActionString = ACTION_CODE_CREATE_OBJECT + ERControl.SPLIT_CODE_ACTION + 
		 oObjectToAdd.makeStringToSend();
		
		this.bDocumentChanged = true;
	} // Ende createAttribute
	
	
	/**
	 * Erstellt eine Linie mit den gegebenen Objekten, wenn dies möglich ist.
	 * @param oFirstERObject Das erste Objekt.
	 * @param oSecondERObject Das zweite Objekt.
	 */
	public void createLine(ERObject oFirstERObject, ERObject oSecondERObject){
		
		
		// An ERLineWithText always takes the entity first and the relation second, whatever order
		// the two objects came in. Pairs not listed below, such as two entities, create no line
		// and leave the action string unchanged, but the document is still marked as changed.
		if( 	oFirstERObject 	instanceof 	ERObjectEntity &&
				oSecondERObject instanceof	ERObjectRelation){

			// Objects and lines draw their indices from the same counter.
			this.iHighestIndex++;
			ERLine oLineToAdd = new ERLineWithText((ERObjectEntity)oFirstERObject, (ERObjectRelation)oSecondERObject, this.iHighestIndex, this);
			this.liERLines.add(oLineToAdd);
			
			this.sActionString = ACTION_CODE_CREATE_LINE + ERControl.SPLIT_CODE_ACTION + 
			 oLineToAdd.makeStringToSend();
					
		} //Ende ER
		else if(oSecondERObject instanceof ERObjectEntity &&
				oFirstERObject  instanceof ERObjectRelation){

			this.iHighestIndex++;
			ERLine oLineToAdd = new ERLineWithText((ERObjectEntity)oSecondERObject, (ERObjectRelation)oFirstERObject, this.iHighestIndex, this);
			this.liERLines.add(oLineToAdd);
			
			this.sActionString = ACTION_CODE_CREATE_LINE + ERControl.SPLIT_CODE_ACTION + 
			 oLineToAdd.makeStringToSend();
					
		} //Ende RE
		else if(	oFirstERObject 	instanceof 	ERObjectEntity &&
					oSecondERObject instanceof	ERObjectAttribute){
			
			
			this.iHighestIndex++;
			ERLine oLineToAdd = new ERLine(oFirstERObject, oSecondERObject, this.iHighestIndex);
			this.liERLines.add(oLineToAdd);
			
			this.sActionString = ACTION_CODE_CREATE_LINE + ERControl.SPLIT_CODE_ACTION + 
								 oLineToAdd.makeStringToSend();
					
		} //Ende EA
		else if(	oFirstERObject 	instanceof 	ERObjectAttribute &&
					oSecondERObject instanceof	ERObjectEntity){
			
			
			this.iHighestIndex++;
			ERLine oLineToAdd = new ERLine(oFirstERObject, oSecondERObject, this.iHighestIndex);
			this.liERLines.add(oLineToAdd);
			
			this.sActionString = ACTION_CODE_CREATE_LINE + ERControl.SPLIT_CODE_ACTION + 
								 oLineToAdd.makeStringToSend(); 
					
		} //Ende AE
		else if(	oFirstERObject 	instanceof 	ERObjectAttribute &&
					oSecondERObject instanceof	ERObjectRelation){
			
			
			this.iHighestIndex++;
			ERLine oLineToAdd = new ERLine(oFirstERObject, oSecondERObject, this.iHighestIndex);
			this.liERLines.add(oLineToAdd);
			
			this.sActionString = ACTION_CODE_CREATE_LINE + ERControl.SPLIT_CODE_ACTION + 
			 oLineToAdd.makeStringToSend();
					
		} //Ende AR
		else if(	oFirstERObject 	instanceof 	ERObjectRelation &&
				oSecondERObject instanceof	ERObjectAttribute){
		
			this.iHighestIndex++;
			ERLine oLineToAdd = new ERLine(oFirstERObject, oSecondERObject, this.iHighestIndex);
			this.liERLines.add(oLineToAdd);
		
			this.sActionString = ACTION_CODE_CREATE_LINE + ERControl.SPLIT_CODE_ACTION + 
								 oLineToAdd.makeStringToSend();
				
		} //Ende RA
		
		this.bDocumentChanged = true;
	} // Ende createLine
	
	
	/**
	 * Wählt alle Objekte innerhalb der gegebenen ChoosingBox an, wenn sie noch nicht angewählt waren
	 * @param oChoosingBox Bestimmt die Objekte, die ausgewählt werden müssen.
	 * @return Anzahl der ausgewählten Objekte, die vorher nicht schon bei ausgewählt waren. 
	 */
	public int selectObject(ChoosingBox oChoosingBox){
		int	iSelectedObjects = 0;
		
		for (ERObject oERObject : liERObjects) {
			
			boolean bInChoosingBox = oERObject.inChoosingBox(oChoosingBox);
			
			if(bInChoosingBox && !oERObject.isChoosen() ){
				iSelectedObjects++;
				oERObject.select();
				this.liChoosenERObjects.add(oERObject);
			}
		}
		
		// Line angles selected by the box are added to the count. Objects that were already
		// selected are not counted again.
		for(ERLine oLines : liERLines)
			iSelectedObjects += oLines.selectAngles(oChoosingBox);
		
		return iSelectedObjects;
	} // Ende selectObject


	/**
	 * Wählt alle Objekte unter der Maus aus
	 * @param oMouseDownPosition Die Mausposition.
	 * @return True, wenn ein Objekt angewählt werden konnte.
	 */
	public boolean selectObject(Vertex oMouseDownPosition){
		
		boolean bGotOne = false;
		
		ERObject oLastObject = null;
		boolean bOldChoosenState = false;
		
		// When objects overlap, each new hit restores the previous hit to its earlier selection
		// state. Only the last matching object in the list, which drawObjects paints on top, stays
		// selected and joins the chosen list.
		for (ERObject oERObject : liERObjects) {
			
			if (oERObject.hasWithin(oMouseDownPosition)){
				
				// Wenn ein zweites Objekt an derselben Position gefunden wurde, dann wird das 
				// Vorgaengerobjekt auf "unausgewählt" geschaltet.
				if(oLastObject != null)
					oLastObject.setIsChoosen(bOldChoosenState);
				
				// Der Status, den das letzte Objekt hatte, wird gespeichert, damit spaeter der
				// alte Status gesetzt werden kann.
				bOldChoosenState = oERObject.isChoosen(); 				
				oERObject.select(oMouseDownPosition);
				oLastObject = oERObject;
				
				bGotOne = true;
			}
		}
		
		if(oLastObject != null)
			liChoosenERObjects.add(oLastObject);
		
		return bGotOne;
	} // Ende selectObject

	
	/**
	 * Gibt ein Objekt an der gegebenen Mausposition zurück.
	 * @param oMousePosition Die Position der Maus.
	 * @return Das Objekt oder null, wenn kein Objekt an der gegebenen Position ist.
	 */
	public ERObject getObjectAt(Vertex oMousePosition){
		ERObject oTempObject = null;
		
		// The last matching object wins, which is the one drawn on top.
		for (ERObject oERObject : liERObjects) {
			if (oERObject.hasWithin(oMousePosition)){			
				oTempObject = oERObject;	
			} // Ende if			
		}		

		return oTempObject;
	} // Ende getObjectAt
	
	
	/**
	 * Gibt die Indexnummer des benötigten Skalierrechtecks zurück.
	 * @param oMousePosition Die Position der Maus.
	 * @return Die Indexnummer des benötigten Skalierrechtecks.
	 */
	public int getResizingRactanglePositionIndex(Vertex oMousePosition){
		
		// Diese Funktion macht überhaupt nur einen Sinn, wenn genau
		// 1 Objekt ausgewählt ist.
		int iResizingRactanglePositionIndex;
		
		// -1 means no handle applies. Either not exactly one object is chosen, or the mouse is on
		// none of its handles.
		if( liChoosenERObjects.size() == 1){
		
			for(ERObject oERObject : liChoosenERObjects){
								
				// Die Skalierrechtecke dürfen sich nicht überlappen, sodass
				// eine weitere Abfrage unnötig ist.
				iResizingRactanglePositionIndex = oERObject.getResizingRactanglePositionIndex(oMousePosition);
				if(iResizingRactanglePositionIndex > -1)
					return iResizingRactanglePositionIndex;
				 
			} // Ende for
						
		} // Ende if
		
		return -1;
	} // Ende getResizingRactanglePositionIndex

	
	/**
	 * Gibt ein Objekt mit gegebenem Index zurück
	 * @param iIndex Index des gesuchten Objekts
	 * @return Das Objekt mit dem übergebenen Index
	 */
	private ERObject getObjectByIndex(int iIndex){
		
		for(ERObject oERObject : liERObjects){
			if (oERObject.getIndex() == iIndex){			
				return oERObject;
			} // Ende if			
		}		
		
		return null;
	} // Ende getObjectByIndex

	
	/**
	 * Ist eine Linie an der gegebenen Stelle?
	 * @param oMouseDownPosition
	 * @return True, wenn eine Linie an der gegebenen Position gefunden wird.
	 */
	public boolean isLineAt(Vertex oMouseDownPosition){
				
		for (ERLine oLine : liERLines) {
			
			if(oLine.getLinePartIndex(oMouseDownPosition) != -1)
				return true;
		}
		
		return false;
	} // Ende isLineAt

	
	/**
	 * Gibt einen Winkel zurück, welcher an der gegebenen Position ist.
	 * @param oMouseDownPosition Mausposition.
	 * @return Winkel oder null.
	 */
	public Angle getAngleAt(Vertex oMouseDownPosition){
		
		Angle oAngle = null;
		
		for (ERLine oLine : liERLines) {
			
			oAngle = oLine.getAngleAt(oMouseDownPosition);
			if(oAngle != null)
				return oAngle;
		}
		
		return null;
	} // Ende getAngleAt

	
	/**
	 * Gibt die Anzahl von ausgewählten Winkeln zurück.
	 * @return Wie viele Winkel sind aktuell ausgewählt.
	 */
	public int countSelectedLineAngles(){
		int		iResult = 0;
				
		for (ERLine oLine : liERLines) {
			iResult += oLine.countSelectedLineAngles();			
		}
		
		return iResult;
	} // Ende countSelectedLineAngles

	
	/**
	 * Ist ein Endpunkt an der gegebenen Stelle?
	 * @param oMouseDownPosition
	 * @return True, wenn ein Endpunkt an der gegebenen Position gefunden wird.
	 */
	public boolean isEndpointAt(Vertex oMouseDownPosition){
		boolean bIsEndpointAt = false;
		
		for (ERLine oLine : liERLines) {
			if(oLine.isEndpointAt(oMouseDownPosition))
				bIsEndpointAt = true;
		}
		
		return bIsEndpointAt;
	} // Ende isEndpointAt
	

	/**
	 * Wählt einen Endpunkt als Zeigerobjekt aus.
	 * @param oMouseDownPosition
	 */
	public void selectEndpointAt(Vertex oMouseDownPosition){
		
		ERLine oAffectedLine = null;
		
		// When several endpoints lie at the position, the last matching line in the list is taken.
		for (ERLine oLine : liERLines) {
			if(oLine.isEndpointAt(oMouseDownPosition))
				oAffectedLine = oLine;
		}
		
		if(oAffectedLine != null){
			liERChoosenLines.add(oAffectedLine);
			oAffectedLine.selectLastTouchedEndpoint();
		}
	} // Ende selectEndpointAt

	
	/**
	 * Wählt einen Winkel an.
	 * @param oMouseDownPosition
	 */
	public void selectLineAngle(Vertex oMouseDownPosition){

		boolean bGotOne = false;
		int iLineSize = liERLines.size();
				
		// The loop stops at the first line that selects an angle.
		for(int i = 0; !bGotOne && 	i < iLineSize; i++)
			if(liERLines.get(i).selectAngle(oMouseDownPosition))
				bGotOne = true;
				
	} // Ende selectLineAngle
	

	/**
	 * Wählt eine ganze Linie an.
	 * @param oMouseDownPosition
	 */
	public void selectLine(Vertex oMouseDownPosition){

		ERLine oLastChoosenLine = null;
		boolean bGotOne = false;
		int iLineSize = liERLines.size();
		
		// The loop stops at the first line that reports itself chosen after select. Only that line
		// joins the chosen list.
		for(int i = 0; !bGotOne && i < iLineSize; i++){
			liERLines.get(i).select(oMouseDownPosition);
			if( liERLines.get(i).isChoosen() ){
				oLastChoosenLine = liERLines.get(i);
				bGotOne = true;				
			} // Ende if						
		} // Ende for
	
		if( bGotOne )
			liERChoosenLines.add(oLastChoosenLine);

	} // Ende selectLine

	
	/**
	 * Gibt eine Linie mit gegebenem Index zurück
	 * @param iIndex Index der gesuchten Linie
	 * @return Die Linie mit dem übergebenen Index
	 */
	private ERLine getLineByIndex(int iIndex){
		
		for(ERLine oListElement : liERLines){			
			
			if(oListElement.getIndex() == iIndex){	
				return oListElement;
			}			
		}	
		
		return null;
	} // Ende getLineByIndex


	/**
	 * Setzt für jedes ausgewählte Objekt eine Position, wo die Maus beim Verschieben relativ dazu liegt.
	 * Dies sorgt dafür, dass das Objekt immer an der selben relativen Stelle verschoben wird, wo der Nutzer es
	 * angeklickt hat. 
	 * @param oMousePosition Die Position der Maus.
	 */
	public void setRelativeMousePosition(Vertex oMousePosition){
		
		for(ERObject oERObject : liChoosenERObjects)
			oERObject.setMouseDownAt( new Vertex(oMousePosition.getXPos() - oERObject.getOrigin().getXPos(), 
												 oMousePosition.getYPos() - oERObject.getOrigin().getYPos())
									);
		
		for(ERLine oLine : liERLines)
			oLine.setRelativeMousePosition(oMousePosition);
	} // Ende setRelativeMousePosition
	
	
	/**
	 * Lässt alle Objekte unausgewählt.
	 */
	public void deselectObjects(){
		
		for (ERObject oERObject : liERObjects)
			oERObject.setIsChoosen(false);
				
		for (ERLine oLine : liERLines)
			oLine.setIsChoosen(false);

		this.liChoosenERObjects.clear();
		this.liERChoosenLines.clear();
				
	} // Ende deselectObjects
	
	
	/**
	 * selektiere alle Objekte.
	 */
	@Override
	public void selectAllObjects(){
		
		// The chosen lists are cleared first, so objects that were already selected are not added
		// twice.
		this.liChoosenERObjects.clear();
		this.liERChoosenLines.clear();
		
		for (ERObject oERObject : liERObjects){
			oERObject.select();
			this.liChoosenERObjects.add(oERObject);
		}
				
		for (ERLine oERLine : liERLines){
			oERLine.setIsChoosen(true);
			this.liERChoosenLines.add(oERLine);
		} 
				
		ifERPanel.doRepaint();
	} // Ende selectAllObjects

	
	/**
	 * Verschiebt alle markierten Objekte
	 * @param oMouseDownPosition Die Position der Maus.
	 */
	public void moveChoosenObjects(Vertex oMouseDownPosition){
		
		// ActionStart.
		String sCurrentlyChangedERObjects = "<move>\n";
				
		
		// Der SendeString für diese Aktion wird mit einem speziellen Aktions-Code gestartet.
		this.sActionString = ACTION_CODE_MOVE_OBJECTS + ERControl.SPLIT_CODE_ACTION;
		
		// The action string is rebuilt on every call during a drag, so only the latest positions
		// are sent when the action ends. Only objects still flagged as chosen are moved.
		for (ERObject oERObject : liChoosenERObjects) {
			
			if(oERObject.isChoosen()){
				
				// Im ActionLog sollen auch die alten Koordinaten gespeichert werden.
				if(bActionStarted)
					sCurrentlyChangedERObjects += "\t" + oERObject.toString() + "\n";
				
				oERObject.moveTo(oMouseDownPosition.subReturn( oERObject.getMouseDownAt() ) );
				
				this.sActionString += oERObject.makeStringToSend() + ERControl.SPLIT_CODE_OBJECT_LIST;
			}			
		}
		
		// Moved objects, each followed by ":c_m:", come before this separator, and lines whose
		// angles moved come after it. This is the layout objectsMovedArrived expects.
		this.sActionString += ERControl.SPLIT_CODE_SEP_LINE_OBJECT;
		
		for (ERLine oLine : liERLines) {
			
			if(oLine.moveChoosenAngles(oMouseDownPosition))
				this.sActionString += oLine.makeStringToSend() + ERControl.SPLIT_CODE_OBJECT_LIST;
		}
		
		// Abschliessend wird die ActionString ausgegeben.
		if (bActionStarted){
			
			sCurrentlyChangedERObjects += "</move>";
			System.out.println(sCurrentlyChangedERObjects);
	
		}
		
		// Clearing the flag means the old coordinates are logged only on the first move call after
		// actionStarted.
		this.bActionStarted = false;

		
		this.bDocumentChanged = true;
	} // Ende moveChoosenObjects
	
	
	/**
	 * Fuegt einen Linienpunkt zur ausgewaehlten Linie hinzu.
	 */
	public void addLinePoint(Vertex oMouseDownPosition){
	
		// Works only when exactly one line is chosen. Everything is then deselected and the angle
		// at the mouse position is selected.
		if( liERChoosenLines.size() == 1){

			ERLine oChoosenLine = liERChoosenLines.get(0);
			
			oChoosenLine.addLinePoint(oMouseDownPosition);
			
			// Zum Auswaehlen des neuen Punkts
			this.deselectObjects();
			this.selectLineAngle(oMouseDownPosition);		
			
			this.sActionString = ACTION_CODE_ADD_LINEPOINT + ERControl.SPLIT_CODE_ACTION + 
			 oChoosenLine.makeStringToSend();
			
			this.bDocumentChanged = true;
			
		}// Ende if
		
	} // Ende addLinePoint


	/**
	 * Bewegt einen Endpunkt.
	 * @param oMouseDownPosition Der Endpunkt wird auf die Position verschoben.
	 */
	public void moveSelectedEndpoint(Vertex oMouseDownPosition){
		
		// Works only when exactly one line is chosen.
		if( liERChoosenLines.size() == 1){
			liERChoosenLines.get(0).moveSelectedEndpoint(oMouseDownPosition);
			liERChoosenLines.get(0).update();
			
			this.sActionString = ACTION_CODE_MOVE_ENDPOINT + ERControl.SPLIT_CODE_ACTION + 
								 liERChoosenLines.get(0).makeStringToSend();
			
			this.bDocumentChanged = true;
		}// Ende if
		
	} // Ende moveSelectedEndpoint

	
	/**
	 * Löscht alle Objekte, welche ausgewählt sind
	 */
	@Override
	public void deleteChoosenObjects(){
		
		String sLinesToDelete = ERControl.REPLACEMENT_CODE_EMPTY;
		String sAnglesToDelete = ERControl.REPLACEMENT_CODE_EMPTY;
		String sObjectsToDelete = ERControl.REPLACEMENT_CODE_EMPTY;
			
		// The deletion is its own action block, so the removal is sent to the other clients as
		// soon as it is done. This also applies when the call comes from newDocument.
		this.actionStarted();
		
		// Alle Ausgewählten Linien und Objekte loeschen.
		for (ERLine oERLine : liERChoosenLines) {
			
			sLinesToDelete += oERLine.makeStringToSend() + ERControl.SPLIT_CODE_OBJECT_LIST;	
		
			oERLine.disconnect();
			// Removing from liERLines is allowed here, because the loop runs over
			// liERChoosenLines, a different list.
			this.liERLines.remove(oERLine);
		}
		
		for (ERObject oERObject : liChoosenERObjects) {
			
			sObjectsToDelete += oERObject.makeStringToSend() + ERControl.SPLIT_CODE_OBJECT_LIST;
			
			oERObject.disconnectLines();					
			this.liERObjects.remove(oERObject);
		}
		
		// Nun muessen alle Linien ausfindig gemacht werden, deren
		// Objektverbindung getrennt wurde, damit diese 
		// mit geloescht werden koennen.
		// Da dieser Zugriff auf der live Liste stattfindet,
		// darf dieser nicht innerhalb der Schleife selber stattfinden.
		// Es muss stattdessen eine Sammelliste geben, aus der nachher
		// die Indicees rausgenommen werden.
		List<ERLine> liTempLineList = new ArrayList<ERLine>();
		
		for (ERLine oERLine : liERLines) {
			
			if(oERLine.isDisconnected()){
				
				// Fuer den Aktionsstring vermerken
				sLinesToDelete += oERLine.makeStringToSend() + ERControl.SPLIT_CODE_OBJECT_LIST;

				liTempLineList.add(oERLine);
				
			} // Ende if
			else{
				// Every remaining line is written to the angle section, whether or not it had
				// selected angles. The receiver therefore replaces the angle list of every
				// surviving line.
				oERLine.deleteSelectedAngles();

				// Fuer den Aktionsstring vermerken
				sAnglesToDelete += oERLine.makeStringToSend() + 
								   ERControl.SPLIT_CODE_OBJECT_LIST;
				
			}
					
		} // Ende for
		
		// Nun kann die Waisen-Liste abgearbeitet werden und die
		// Indexnummer in der Hauptliste kann abgebaut werden.
		for (ERLine oERLine : liTempLineList) {
			this.liERLines.remove(oERLine);
		}
				
		this.liERChoosenLines.clear();
		this.liChoosenERObjects.clear();
				
				
		ifERPanel.doRepaint();
		
		// The payload holds deleted lines, then remaining lines with their updated angles, then
		// deleted objects, separated by ":c_slo:". Each section starts with ":empty:", so split at
		// the receiver keeps empty sections and deleteObjectsArrived always gets three parts.
		// Example with one deleted object O and no lines:
		// "delete_objects:c_d::empty::c_slo::empty::c_slo::empty:O:c_m:".
		this.sActionString = ACTION_CODE_DELETE_OBJECTS + ERControl.SPLIT_CODE_ACTION +
							 sLinesToDelete + ERControl.SPLIT_CODE_SEP_LINE_OBJECT +
							 sAnglesToDelete + ERControl.SPLIT_CODE_SEP_LINE_OBJECT +
							 sObjectsToDelete;
        
		this.bDocumentChanged = true;
				
		this.actionStopped();
	} // Ende deleteChoosenObjects
		
	
	/**
	 * Führt das Skalieren des ausgewählten Objekts mit der aktuellen Mausposition als Zentrum durch, 
	 * sofern nur ein Objekt ausgewählt ist.
	 * @param oMouseDownPosition Zentrum der Skalierung
	 */
	public void resizeChoosenObject(Vertex oMouseDownPosition){
		
		// Ignored unless exactly one object is chosen.
		if( liChoosenERObjects.size() == 1){
		
			liChoosenERObjects.get(0).resize(oMouseDownPosition);

			this.sActionString = ACTION_CODE_RESIZE_OBJECT + ERControl.SPLIT_CODE_ACTION + 
			 liChoosenERObjects.get(0).makeStringToSend();
			
			this.bDocumentChanged = true;
			
		} // Ende if
	} // Ende resizeChoosenObject

	
	/**
	 * Prueft alle Linen, ob sich Winkel doppeln und
	 * wenn, dann wird nur ein Winkel beibehalten, der andere gelöscht.
	 * Sobald bei einer Linie ein Winkel gelöscht wurde, wird die Suche beendet.
	 */
	public void checkAnglesForDelete(){
		
		int iListSize = this.liERLines.size();
		boolean bAngleDeleted = false;
		
		// The loop stops after the first line that reports a deleted angle, so only that line is
		// sent. The document is marked as changed even when nothing was deleted.
		for(int i = 0; i < iListSize && !bAngleDeleted; i++){
			if(liERLines.get(i).checkAnglesForDelete()){
					
					this.sActionString = ACTION_CODE_DELETE_ANGLE + ERControl.SPLIT_CODE_ACTION + 
										 liERLines.get(i).makeStringToSend();

					bAngleDeleted = true;
				}
		} // Ende for
		
		this.bDocumentChanged = true;
	} // Ende checkAnglesForDelete
	
	
	/**
	 * Gibt die maximale Grenze zurück
	 * @return Die maximale Grenze als Vertex, zu finden ganz rechts und ganz unten.
	 */
	public Vertex getMaxBorder(){
		// Starting at 0 means the result is never negative, and an empty document gives (0, 0).
		int		maxX = 0;
		int		maxY = 0;
		
		for (ERObject oERObject : liERObjects) {
			
			if (oERObject.getMaxBorder().getXPos() > maxX) 
				maxX = oERObject.getMaxBorder().getXPos();
			
			if (oERObject.getMaxBorder().getYPos() > maxY) 
				maxY = oERObject.getMaxBorder().getYPos();
			
		}
		
		for (ERLine oLine : liERLines) {
			
			Vertex		oMaxBorder = oLine.getMaxBorder();
			
			if (oMaxBorder.getXPos() > maxX) 
				maxX = oMaxBorder.getXPos();
			
			if (oMaxBorder.getYPos() > maxY) 
				maxY = oMaxBorder.getYPos();			
		}
		
		return new Vertex(maxX, maxY);
	}	// Ende getMaxBorder
	
	
	/**
	 * Beginnt einen Aktionsblock und leert den Aktionsstring.
	 */
	public void actionStarted(){
		// actionStarted clears the action string, so anything built before it is discarded. The
		// methods that fill sActionString must therefore run between actionStarted and
		// actionStopped. The flag lets the next moveChoosenObjects log the old coordinates once.
		this.bActionStarted = true;
		System.out.println("Aktion gestartet!");
		this.sActionString = "";
	} // Ende actionStarted
	
	
	/**
	 * Beendet einen Aktionsblock, verschickt den Aktionsstring und meldet Änderungen am Dokument.
	 */
	public void actionStopped(){
		System.out.println("Aktion beendet!");
		
		// Sollte eine Netzwerk Kontrolle zugewiesen worden sein, dann
		// wird die Action String weiter gleitet.
		if(this.ifNetworkControl != null){
			// The current action string is sent even when no step filled it. An empty string is
			// ignored by changesArrived at the receiver.
			this.ifNetworkControl.sendXML(this.sActionString);
		} // Ende if
		
		// Wurde bei diesem "ActionBlock" eine Veraenderung vorgenommen, dann wird
		// das ERPanel entsprechend informiert.
		if(bDocumentChanged){
			this.ifERPanel.documentChanged();
			// Reset so that the next action block reports only its own changes.
			this.bDocumentChanged = false;
		} // Ende if
		
	} // Ende actionStopped
	
	
	/**
	 * Attribute für eine bestimmte Verbindung haben sich verändert.
	 */
	@Override
	public void lineAttributesChanged(ERLineWithText oERLine){
		
		// This handler opens and closes its own action block, so calling it while another block is
		// running discards that block's collected action string.
		this.actionStarted();
		
		sActionString = ACTION_CODE_LINE_TEXT_CHANGED +
						ERControl.SPLIT_CODE_ACTION +
			   			oERLine.makeStringToSend();
		
		this.bDocumentChanged = true;
		this.actionStopped();
		
	} // Ende lineAttributesChanged
	
	
	
	/**
	 * Attribute für eine bestimmte Objekt haben sich verändert.
	 */
	@Override
	public void objectAttributesChanged(List<ERObject> liERObjects ){
		
		this.actionStarted();
		
		sActionString = ACTION_CODE_OBJECT_ATTR_CHANGED +
						ERControl.SPLIT_CODE_ACTION;
		
		// liERObjects here is the parameter, not the field of the same name, so only the passed
		// objects are sent.
		for (ERObject oERObject : liERObjects ) {
			sActionString += oERObject.makeStringToSend() + 
							 ERControl.SPLIT_CODE_OBJECT_LIST;
		}
		
		this.bDocumentChanged = true;
		this.actionStopped();
	
	} // Ende objectAttributesChanged
	
	
	
	/**
	 * Attribute für eine bestimmte Objekt haben sich verändert.
	 */
	@Override
	public void objectAttributesChanged(ERObject oERObject ){
		
		this.actionStarted();
		
		this.sActionString = ACTION_CODE_OBJECT_ATTR_CHANGED +
							 ERControl.SPLIT_CODE_ACTION +
							 oERObject.makeStringToSend();
		
		this.bDocumentChanged = true;
		this.actionStopped();
		
	} // Ende objectAttributesChanged

	
	/**
	 * Ein Schlüssel von einem EntityAttribute hat sich geändert.
	 */
	@Override
	public void attributesStateChanged(ERObjectAttribute oERObjectAttribute ){
		
		this.actionStarted();
		
		this.sActionString = ACTION_CODE_ATTRIBUTE_KEY_CHANGED +
							 ERControl.SPLIT_CODE_ACTION +
							 oERObjectAttribute.makeStringToSend();
		
		this.bDocumentChanged = true;
		this.actionStopped();
		
	} // Ende attributesStateChanged

	
	
	/**
	 * beschreibt, was mit den Änderungen vorzunehmen ist.
	 * @param sChanges Der eingetroffene Aktionsstring.
	 */
	@Override
	public void changesArrived(String sChanges){
		
		// Sind überhaupt Änderungen gemeldet worden?
		if(sChanges.equals("")) 
			return;
		
		// A message has the form "<action code>:c_d:<payload>". Only the first two pieces are
		// used, so a payload must not contain ":c_d:". A message without a payload changes
		// nothing. An empty message, such as the one actionStopped sends when no action string was
		// built, returns before this point. An unknown code changes nothing, but the panel is
		// still repainted and told of a change.
		String[] sFirstCut = sChanges.split(ERControl.SPLIT_CODE_ACTION);

		// Auf diese Weise soll sichergestellt werden, dass es eigentlich keinen "Fehlschlag" geben kann.
		if(sFirstCut.length > 1 && !sFirstCut[1].equals("")){

			// Es ist sicher ein Befehl da. Dieser wird nun ausgelesen.
			
			
			
			if(sFirstCut[0].equals(ACTION_CODE_MOVE_OBJECTS))
				this.objectsMovedArrived(sFirstCut[1]);
			else if(sFirstCut[0].equals(ACTION_CODE_RESIZE_OBJECT)){
				this.objectResizedArrived(sFirstCut[1]);
			}
			else if(sFirstCut[0].equals(ACTION_CODE_OBJECT_ATTR_CHANGED))
				this.objectAttributesChangedArrived(sFirstCut[1]);
			else if(sFirstCut[0].equals(ACTION_CODE_CREATE_LINE))
				this.lineArrived(sFirstCut[1]);
			else if(sFirstCut[0].equals(ACTION_CODE_ADD_LINEPOINT))
				this.linepointArrived(sFirstCut[1]);
			else if(sFirstCut[0].equals(ACTION_CODE_ATTRIBUTE_KEY_CHANGED))
				this.changedAttributeArrived(sFirstCut[1]);
			else if(sFirstCut[0].equals(ACTION_CODE_LINE_TEXT_CHANGED))
				this.lineTextChangeArrived(sFirstCut[1]);
			else if(sFirstCut[0].equals(ACTION_CODE_MOVE_ENDPOINT))
				this.lineEndpointMovedArrived(sFirstCut[1]);
			else if(sFirstCut[0].equals(ACTION_CODE_DELETE_ANGLE))
				this.refreshLine(sFirstCut[1]);
			else if(sFirstCut[0].equals(ACTION_CODE_DELETE_OBJECTS))
				this.deleteObjectsArrived(sFirstCut[1]);
			else if(sFirstCut[0].equals(ACTION_CODE_COMPLETE_DOC)){
				// Das ganze Dokument wird eingelesen.
				this.documentFromText(sFirstCut[1]);
				
				System.out.println("ERControl - Neues Dokument sollte eingetroffen sein!!!");
			}
			else if(sFirstCut[0].equals(ACTION_CODE_CREATE_OBJECT))
				this.objectArrived(sFirstCut[1]);
		
			
		
			// Sollte ein Objekt neu eingetroffen sein, dann muss natuerlich neu gezeichnet werden.
			this.ifERPanel.doRepaint();
			// Zudem sollte der NetBeobachter benachrichtigt werden.
			this.ifERPanel.documentChanged();
		
		}	// Ende if Befehl überhaupt eingegangen?
		
	} // Ende changesArrived
	
	
	/**
	 * Stellt nachträglich einen Linienstring wieder her.
	 * @param sLine
	 */
	private void refreshLine(String sLine){
		
		try {
			ERLine oERLine = this.getLineByIndex( ERLine.getIndexFromLineString(sLine) );
			// The angle list of the line with the given index is replaced by the one in the
			// string. This handles deleted angles.
			oERLine.setLineAngleList( ERLine.getAngleListFromLineString(sLine) );
		}
		catch (	ERLineStringToLineException e) {
			e.printStackTrace();
		}
	} // Ende refreshLine
	
	
	/**
	 * Entfernt eingetroffene gelöschte Linien und Objekte und aktualisiert die Winkel der übrigen Linien.
	 * @param sObjects String, welcher angibt, welche Objekte geloescht werden sollen.
	 */
	private void deleteObjectsArrived(String sObjects){
		
		String[] sObjectListes = sObjects.split(ERControl.SPLIT_CODE_SEP_LINE_OBJECT);
		
		// The sections are handled in this order: deleted lines, deleted objects, then the angle
		// lists of the remaining lines. Lines go first so they are disconnected from their objects
		// before the objects are removed.
		String sLinesToDeleteList		= sObjectListes[0];
		String sObjectsToDeleteList 	= null;
		String sAnglesToDeleteList		= null;
		
		sLinesToDeleteList		= sLinesToDeleteList.replaceAll(ERControl.REPLACEMENT_CODE_EMPTY, "");
			
		if(sObjectListes.length > 1){
			sAnglesToDeleteList		= sObjectListes[1];
			sAnglesToDeleteList		= sAnglesToDeleteList.replaceAll(ERControl.REPLACEMENT_CODE_EMPTY, "");
		}
		
		if(sObjectListes.length > 2){
			sObjectsToDeleteList 	= sObjectListes[2];
			sObjectsToDeleteList	= sObjectsToDeleteList.replaceAll(ERControl.REPLACEMENT_CODE_EMPTY, "");
		}
		
		String[] sLineList = null;
		
		// Alle ERLINES loeschen
		if(!sLinesToDeleteList.equals("")){
			sLineList = sLinesToDeleteList.split(ERControl.SPLIT_CODE_OBJECT_LIST);
			int iLineListLength = sLineList.length;
			
			for(int i = 0; i < iLineListLength; i++){
				try {
					
					ERLine oERLine = getLineByIndex( ERLine.getIndexFromLineString( sLineList[i] ) );	
					oERLine.disconnect();
					this.liERLines.remove(oERLine);
				}
				catch (ERLineStringToLineException e) {
					e.printStackTrace();
				} // Ende catch
			} // Ende for
		} // Ende if
		
		// Alle ERObjects loeschen
		String[] sObjectList = null;
		
		if(!sObjectsToDeleteList.equals("")){
			sObjectList = sObjectsToDeleteList.split(ERControl.SPLIT_CODE_OBJECT_LIST);
			int iObjectListLength = sObjectList.length;
			
			if(sObjectList != null){
				for(int i = 0; i < iObjectListLength; i++){
					ERObject oERObject = null;
					try {
						oERObject = getObjectByIndex( ERObject.getIndexFromObjectString(sObjectList[i]) );
					} // Ende try
					catch (ERObjectStringToObjectException e){
						e.printStackTrace();
					}
					// If the index is not found, oERObject is null and remove leaves the list
					// unchanged.
					this.liERObjects.remove(oERObject);					
				} // Ende for
			}
		}
		
		String[] sLineAngleList = null;
		
		// Winkellisten der uebrigen Linien aktualisieren
		if(!sAnglesToDeleteList.equals("")){
			sLineAngleList = sAnglesToDeleteList.split(ERControl.SPLIT_CODE_OBJECT_LIST);
			
			if(sLineAngleList != null){
				int iLineAngleListLength = sLineAngleList.length;
				for(int i = 0; i < iLineAngleListLength; i++){
					try {											
						ERLine oERLine = getLineByIndex( ERLine.getIndexFromLineString( sLineAngleList[i]) );
						oERLine.setLineAngleList(	ERLine.getAngleListFromLineString( sLineAngleList[i] ) );
					}
					catch (ERLineStringToLineException e){
						e.printStackTrace();
					} // Ende catch
				} // Ende for
			} // Ende if
		} // Ende if
		
	} // Ende deleteObjectsArrived

	
	/**
	 * Linienendpunkt wurde verschoben.
	 */
	private void lineEndpointMovedArrived(String sLine){
		
		try {
			// Both endpoints are set from the first and last angle positions in the string.
			ERLine oERLine = getLineByIndex( ERLine.getIndexFromLineString( sLine ) );
			oERLine.setFirstEndpointPosition(  
					ERLine.getFirstAnglePosFromLineString( sLine ) );
			oERLine.setLastEndpointPosition( 
					ERLine.getLastAnglePosFromLineString( sLine ) );
		}
		catch (ERLineStringToLineException e) {
			e.printStackTrace();
		}
	} // lineEndpointMovedArrived
	

	/**
	 * Linienaufschrift wurde geändert.
	 */
	private void lineTextChangeArrived(String sERLineString){
		
		try {
			ERLineWithText oERLine = (ERLineWithText) getLineByIndex( 
					ERLineWithText.getIndexFromLineString(sERLineString ) );
			
			oERLine.setText( ERLineWithText.getTextFromLineString( sERLineString ) );
		}
		catch (ERLineStringToLineException e) {
			e.printStackTrace();
		}
	} // Ende lineTextChangeArrived
	
	
	/**
	 * Ein Entityattribut wurde durch Eintrag oder Zurückgabe entweder ausgewählt oder deselektiert.
	 * @param sERObjectAttributeString Attributeinformationen.
	 */
	private void changedAttributeArrived(String sERObjectAttributeString){
		
		try {
			ERObjectAttribute oERObject 
				= (ERObjectAttribute) getObjectByIndex( ERObject.getIndexFromObjectString(sERObjectAttributeString) );
			
			oERObject.setPrimaryKey( ERObjectAttribute.getKeyFromObjectString(sERObjectAttributeString) );
			
		}
		catch (ERObjectStringToObjectException e) {
			e.printStackTrace();
		}
	} // Ende changedAttributeArrived
	
	
	/**
	 * Ein Punkt wurde hinzugefuegt.
	 * @param sLine Linie, die sich geändert hat
	 */
	private void linepointArrived(String sLine){
		
		try {
			ERLine oLine = getLineByIndex( ERLine.getIndexFromLineString( sLine ) );
			oLine.setLineAngleList(  ERLine.getAngleListFromLineString( sLine ) );
		}
		catch (ERLineStringToLineException e) {
			e.printStackTrace();
		} // Ende catch
	} // Ende linepointArrived
	

	/**
	 * Sollten neue Linien angekommen sein, dann wird diese erstellt.
	 * @param sNewLine Linie als String
	 */
	private void lineArrived(String sNewLine){
		
		
		try {
			
			// Empty pieces, which come from the trailing ":c_m:" separator, are skipped.
			if(! sNewLine.equals("")){
				
				// Die Klasse der eingetroffenen Linie
				String sLineClass = "";
				
				// The class name is compared with the text Class.toString() gives: "class " plus
				// the full class name. Renaming ERLine or ERLineWithText, or moving either out of
				// package er, therefore makes saved documents and network messages with such lines
				// unreadable. Any other class name creates no line.
				sLineClass = ERLine.getClassFromLineString(sNewLine); 

				// Das Linienobjekt, welches neu dazugekommen ist
				ERLine oNewERLine = null;
				
				// LineWithText
				if(sLineClass.equals("class er.ERLineWithText")){
					// Both end objects are looked up in the current object list, so their object
					// strings must have been processed first. An ERLineWithText always stores its
					// entity first and its relation second, as createLine builds it.
					ERObjectEntity oFirstObject = (ERObjectEntity) this.getObjectByIndex( ERLine.getFirstObjectIndexFromLineString( sNewLine ) );
					ERObjectRelation oSecondObject = (ERObjectRelation) this.getObjectByIndex( ERLine.getSecondObjectIndexFromLineString( sNewLine ) );
					oNewERLine = new ERLineWithText(oFirstObject, oSecondObject, this, sNewLine);
					System.out.println("ERControl - LineIndex: " + oNewERLine.getIndex());
				}  
				// Nur ERLine
				else if(sLineClass.equals("class er.ERLine")){
					ERObject oFirstObject = this.getObjectByIndex( ERLine.getFirstObjectIndexFromLineString( sNewLine ) );
					ERObject oSecondObject = this.getObjectByIndex( ERLine.getSecondObjectIndexFromLineString( sNewLine ) );
					oNewERLine = new ERLine(oFirstObject, oSecondObject, sNewLine);
					System.out.println("ERControl - LineIndex: " + oNewERLine.getIndex());
				}
				
				
				
				if(oNewERLine !=null){
					
					// The counter is raised to the largest received index so that objects and
					// lines created locally afterwards do not reuse an index already in use. It is
					// never lowered here.
					if(oNewERLine.getIndex() > this.iHighestIndex)
						this.iHighestIndex = oNewERLine.getIndex();
					
					this.liERLines.add(oNewERLine);
				}
			}
		}		
		catch (ERLineStringToLineException e){
			e.printStackTrace();
		} // Ende catch


	} // Ende lineArrived

	
	/**
	 * Sollten neue Objekte angekommen sein, dann wird diese erstellt und komplett gesetzt.
	 * @param sNewObject Objekt als String
	 */
	public void objectArrived(String sNewObject){
		
		try {
			
			if(! sNewObject.equals("")){
				
				// As with lines, the comparison uses the Class.toString() form. Renaming or moving
				// an object class breaks reading of existing files and messages, and an unknown
				// class name creates no object.
				String sObjectClass = ERObject.getClassFromObjectString(sNewObject); 

				ERObject oNewERObject = null;
				
				// Entity
				if(sObjectClass.equals("class er.ERObjectEntity")){
					oNewERObject = new ERObjectEntity(sNewObject, this);			
				} // Ende if
				// Note
				else if(sObjectClass.equals("class er.ERObjectNote")){
					oNewERObject =  new ERObjectNote(sNewObject, this);
				}
				// Relation
				else if(sObjectClass.equals("class er.ERObjectRelation")){
					oNewERObject =  new ERObjectRelation(sNewObject, this);
				}
				else if(sObjectClass.equals("class er.ERObjectAttribute")){
					oNewERObject =  new ERObjectAttribute(sNewObject, this);
				}
				
				if(oNewERObject !=null){
					
					if(oNewERObject.getIndex() > this.iHighestIndex)
						this.iHighestIndex = oNewERObject.getIndex();
					
					this.liERObjects.add(oNewERObject);
				}	
			}
		}		
		catch (ERObjectStringToObjectException e){
			e.printStackTrace();
		} // Ende catch
		
	} // Ende objectArrived

	
	/**
	 * Wenn sich Attribute von Objekten geändert haben.
	 * @param sChangedObjects Die geänderten Objekte als String.
	 */
	private void objectAttributesChangedArrived(String sChangedObjects){
		
		String[] sObjectList = sChangedObjects.split(ERControl.SPLIT_CODE_OBJECT_LIST);
		
		int iArrayLength = sObjectList.length;
		
		for(int i = 0; i < iArrayLength; i++){
			try {
				ERObject oERObject = getObjectByIndex( ERObject.getIndexFromObjectString( sObjectList[i] ) );
				// Objects with an index unknown here are skipped.
				if( oERObject != null ){
					// Text der Objekte einlesen
					oERObject.setText( ERObject.getTextFromObjectString( sObjectList[i] ) );
					
					// Farben der Objekte
					oERObject.setOColor( ERObject.getColorFromObjectString( sObjectList[i] ) );
				}// Ende if nicht null
			}
			catch (ERObjectStringToObjectException e) {
				e.printStackTrace();
			}
		} // Ende for
		
		
		
	} // Ende objectAttributesChangedArrived

	
	/**
	 * Wenn ein Objekt vom Serve skaliert wurde
	 * @param sResizedObject Das skalierte Objekt als String
	 */
	private void objectResizedArrived(String sResizedObject){
		
		try {
			ERObject oERObject = getObjectByIndex( ERObject.getIndexFromObjectString(sResizedObject) );
			oERObject.setWidth( ERObject.getWidthFromObjectString(sResizedObject) );
			oERObject.setHeight( ERObject.getHeightFromObjectString(sResizedObject) );
						
			oERObject.setOrigin( ERObject.getOriginFromObjectString( sResizedObject ) );
		} // Ende try
		catch (ERObjectStringToObjectException e) {
			e.printStackTrace();
		}
	} // Ende objectResizedArrived
	
	
	/**
	 * Wenn ein Objekt verschoben wurde.
	 * @param sMovedObjects Das bewegte Objekt als String, bei welchem die neuen Positionen in der Objektklasse festgehalten sind.
	 */
	private void objectsMovedArrived(String sMovedObjects){
		
		// When no lines moved, the message ends with ":c_slo:". split drops that trailing empty
		// piece, so sLists has one element and sLineList stays null. When no objects moved,
		// sLists[0] is empty and splits into a single empty string, which the check below skips.
		String[] sLists = sMovedObjects.split(ERControl.SPLIT_CODE_SEP_LINE_OBJECT);
		String[] sObjectList = sLists[0].split(ERControl.SPLIT_CODE_OBJECT_LIST);
			
		String[] sLineList = null;
		
		if(sLists.length > 1)
			sLineList = sLists[1].split(ERControl.SPLIT_CODE_OBJECT_LIST);
			
		
		int iArrayLength = sObjectList.length;
		
		if (iArrayLength > 0 && !sObjectList[0].equals("")){
			for(int i = 0; i < iArrayLength; i++){
				ERObject oERObject = null;
				try {
					oERObject = getObjectByIndex( ERObject.getIndexFromObjectString( sObjectList[i] ) );
				} // Ende try
				catch (ERObjectStringToObjectException e) {
					e.printStackTrace();
				}
				if(oERObject != null){
					try {
						oERObject.setOrigin( ERObject.getOriginFromObjectString( sObjectList[i] ) );
					} // Ende try
					catch (ERObjectStringToObjectException e) {
						e.printStackTrace();
					}
				} // Ende if
			} // Ende for
		} // Ende if nicht null
		
		if(sLineList != null){
			
			iArrayLength = sLineList.length;
			
			if(iArrayLength > 0 && !sLineList[0].equals("")){
				
				for(int i = 0; i < iArrayLength; i++){
					try {											
						ERLine oERLine = getLineByIndex( ERLine.getIndexFromLineString( sLineList[i] ) );
						if( oERLine != null )
							oERLine.setLineAngleList(ERLine.getAngleListFromLineString(sLineList[i]));
			
					}
					catch (ERLineStringToLineException e){
						e.printStackTrace();
					} // Ende catch
				} // Ende for
			} // Ende if nicht null
		} // Ende if
		
	} // Ende objectsMovedArrived

		
	/**
	 * Alle, die ausgewählten Objekte werden zurückgegeben.
	 */
	public List<ERObject> getChoosenObjectList(){		
		// The live list is returned, so any change the caller makes changes the selection here.
		return liChoosenERObjects;		
	}
	
	
	/**
	 * Alle ausgewählten Linienobjekte werden zurückgegeben.
	 */
	public List<ERLine> getChoosenLineList(){		
		// The live list is returned, so any change the caller makes changes the selection here.
		return liERChoosenLines;		
	}
	
	
	/**
	 * Stellt eine Verbindungen bezüglich der Textbreiten in der Form vom Panel her.
	 */
	@Override
	public FontMetrics getFontMetrics(){
		return ifERPanel.getFontMetrics();
	} // Ende getFontMetrics
	
	
	/**
	 * Gibt die Standardfarbe für alle neuen Objekte zurück.
	 */
	@Override
	public Color getGlobalColor(){
		return this.oGlobalObjectColor;
	} // Ende getGlobalColor
	
	/**
	 * Vernetzt das ERControl Objekt mit einem NetworkControl.
	 * @param oNetworkControl Das gegenüberstehende NetworkControl.
	 */
	public void setNetworkControlInterface(NetworkControl oNetworkControl){
		// Until this is set, action strings and loaded documents are not sent anywhere.
		this.ifNetworkControl = oNetworkControl;
	}
	
} // Ende Klasse ERControl
