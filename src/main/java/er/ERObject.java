package er;

import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import panel.Vertex;

/**
 * Implementierung einer ERDarstellungsklasse.<br>
 * <br>
 * Jeder ERDarstellung wird Klickbehandlung und Änderung der Größe abgenommen.
 * 
 */
public abstract class ERObject extends PanelObject implements ERObjectInterface {

	// Die Position in der liste von Objekten dieses Objektes
	protected int iIndex;

	// Eigene Farbe, null für die globale Farbe
	protected Color oColor = null;

	// Die ResizeRechtecke mit Hilfe derer die Größe geändert werden kann
	protected List<ResizingRectangle> liResizingRectangles;

	// Das Rechteck mit Hilfe dessen gerade die Größe geändert wird
	protected ResizingRectangle oRRCurrentlyResizing;

	// Liste aller ER-Linien, welche zu diesem Objekt führen
	protected List<ERLineInterface> liLines;

	// Minimalgröße dieses Objekts
	@XStreamOmitField
	protected final static int MIN_SIZE = 10;

	// Position in liResizingRectangles
	protected final static int BOTTOM_RIGHT = 0;
	@XStreamOmitField
	protected final static int BOTTOM_MIDDLE = 1;
	@XStreamOmitField
	protected final static int BOTTOM_LEFT = 2;
	@XStreamOmitField
	protected final static int LEFT = 3;
	@XStreamOmitField
	protected final static int TOP_LEFT = 4;
	@XStreamOmitField
	protected final static int TOP_MIDDLE = 5;
	protected final static int TOP_RIGHT = 6;
	@XStreamOmitField
	protected final static int RIGHT = 7;

	// Größe des Rasters des ER-Objektes. 
	// Jedes ER-Objekt ist ein vielfaches von dieser Zahl groß
	// und wird auch daran ausgerichtet
	protected final static int RASTER_SIZE = 10;

	// Positionen von Objekteigenschaften mit dessen sie übertragen werden können
	protected final static int VALUE_ID_INDEX = 0;
	protected final static int VALUE_ID_X_POS = 1;
	protected final static int VALUE_ID_Y_POS = 2;
	protected final static int VALUE_ID_WIDTH = 3;
	protected final static int VALUE_ID_HEIGHT = 4;
	protected final static int VALUE_ID_TEXT = 5;
	protected final static int VALUE_ID_COLOR = 6;
	
	protected final static int VALUE_ID_CLASS = 7;

	// Wie Objektdatenwerte in String voneinander getrennt werden
	protected final static String SPLIT_CODE_OBJECT_VALUES = ":c_o:";
	
	// Übersetzungskonstante, mit derer ein leerer Objektname 
	// übersetzt wird, sodass er keinen regulären Ausdruck verwendet
	public final static String REPLACEMENT_CODE_EMPTY = ":empty_obj_val:";
	
	// Ersatzcode für Objektübertragung, der einen Zeilenumbruch ersetzt
	public final static String REPLACEMENT_CODE_BREAK = ":break:";
	
	// Für das Hinzufügen von Text zu dieser ER-Objekt
	protected TextBox oTextBox;

	protected ERControlERObjectsInterface ifERControl;

	/**
	 * Position, size and color are applied through the setters, so they are rounded to the raster
	 * and may be rejected if below MIN_SIZE.
	 */
	public ERObject(Vertex oOrigin, int iWidth, int iHeight, int iIndex,
			Color oColor, ERControlERObjectsInterface ifERControl) {
		initialize(oOrigin, iWidth, iHeight, iIndex, oColor, ifERControl);
	}

	/**
	 * Builds the object from a string made by makeStringToSend. Any missing or malformed field
	 * throws before the object is initialized.
	 */
	public ERObject(String sGotByNetwork,
			ERControlERObjectsInterface ifERControl)
			throws ERObjectStringToObjectException {

		// Alle Daten
		Vertex oOrigin = getOriginFromObjectString(sGotByNetwork);
		Color oColor = getColorFromObjectString(sGotByNetwork);

		// The text is set only after initialize, because the text box is created there. setText
		// then enlarges the object if the text does not fit.
		initialize(oOrigin,
				getWidthFromObjectString(sGotByNetwork),
				getHeightFromObjectString(sGotByNetwork),
				getIndexFromObjectString(sGotByNetwork), oColor, ifERControl);
		
		setText(getTextFromObjectString(sGotByNetwork));
	}

	/**
	 * Erschafft das Objekt.
	 */
	private void initialize(Vertex oOrigin, int iWidth, int iHeight,
			int iIndex, Color oColor, ERControlERObjectsInterface ifERControl) {
		// Must be assigned before the TextBox is created, which receives it.
		this.ifERControl = ifERControl;
		this.oColor = oColor;
		this.iIndex = iIndex;

		// Created before the setters run, because setOrigin, setWidth and setHeight iterate over
		// it.
		liLines = new ArrayList<ERLineInterface>();

		// Liste von Rechtecken, mit denen die Größe verändert werden kann
		liResizingRectangles = new ArrayList<ResizingRectangle>();
		// List position i must match the constants BOTTOM_RIGHT through RIGHT.
		// updateResizingRectanglePosition and resize address the rectangles by them.
		for (int i = 0; i < 8; i++) {
			liResizingRectangles.add(new ResizingRectangle(i));
		}

		// Must exist before setWidth and setHeight, which compare against the text box size.
		oTextBox = new TextBox(ifERControl);

		// The origin is set first, because setWidth and setHeight reposition the resize rectangles
		// relative to it.
		setOrigin(oOrigin);
		setWidth(iWidth);
		setHeight(iHeight);

		// Called again so the rectangles are placed even when setWidth or setHeight rejected the
		// value.
		updateResizingRectanglePosition();
	}

	/**
	 * The empty-field exception is thrown inside the try, so the catch wraps it. The message then
	 * starts with the inner exception's text. The same applies to the other getters.
	 */
	public static int getIndexFromObjectString(String sObjectString) throws ERObjectStringToObjectException {

		String[] sValues = sObjectString.split(SPLIT_CODE_OBJECT_VALUES);

		int iOutput = -1;

		try {
			String sTemp = sValues[VALUE_ID_INDEX];

			if (sTemp.equals("")) {
				throw new ERObjectStringToObjectException("Index kann nicht gelesen werden!");
			}

			iOutput = Integer.parseInt(sTemp);
		} catch (Exception e) {
			throw new ERObjectStringToObjectException(e + " Index kann nicht gelesen werden!");
		}

		return iOutput;
	}

	public static Vertex getOriginFromObjectString(String sObjectString) throws ERObjectStringToObjectException {

		String[] sValues = sObjectString.split(SPLIT_CODE_OBJECT_VALUES);

		Vertex oOutput = null;

		try {

			String sXPos = sValues[VALUE_ID_X_POS];
			String sYPos = sValues[VALUE_ID_Y_POS];

			if (sXPos.equals("") || sYPos.equals("")) {
				throw new ERObjectStringToObjectException("Ursprung kann nicht gelesen werden!");
			}

			oOutput = new Vertex(Integer.parseInt(sXPos),
					Integer.parseInt(sYPos));
		} catch (Exception e) {
			throw new ERObjectStringToObjectException(e + " Ursprung kann nicht gelesen werden!");
		}

		return oOutput;
	}

	public static int getWidthFromObjectString(String sObjectString) throws ERObjectStringToObjectException {

		String[] sValues = sObjectString.split(SPLIT_CODE_OBJECT_VALUES);

		int iOutput = -1;

		try {
			String sTemp = sValues[VALUE_ID_WIDTH];

			if (sTemp.equals("")) {
				throw new ERObjectStringToObjectException("Breite kann nicht gelesen werden!");
			}

			iOutput = Integer.parseInt(sTemp);
		} catch (Exception e) {
			throw new ERObjectStringToObjectException(e + " Breite kann nicht gelesen werden!");
		}

		return iOutput;
	}

	public static int getHeightFromObjectString(String sObjectString) throws ERObjectStringToObjectException {

		String[] sValues = sObjectString.split(SPLIT_CODE_OBJECT_VALUES);

		int iOutput = -1;

		try {
			String sTemp = sValues[VALUE_ID_HEIGHT];

			if (sTemp.equals("")) {
				throw new ERObjectStringToObjectException(
						"Höhe kann nicht gelesen werden!");
			}

			iOutput = Integer.parseInt(sTemp);
		} catch (Exception e) {
			throw new ERObjectStringToObjectException(e + " Höhe kann nicht gelesen werden!");
		}

		return iOutput;
	}
	
	/**
	 * An empty string is rejected here before splitting.
	 */
	public static String getTextFromObjectString(String sObjectString) throws ERObjectStringToObjectException {

		String sText = "";

		if (sObjectString.equals("")) {
			throw new ERObjectStringToObjectException(
					"Text kann nicht gelesen werden!");
		}

		String[] sValues = sObjectString.split(SPLIT_CODE_OBJECT_VALUES);
		
		try {
			sText = sValues[VALUE_ID_TEXT];
			// The break code turns back into the newlines that makeStringToSend replaced.
			sText = sText.replaceAll(REPLACEMENT_CODE_BREAK, "\n");
		} catch (Exception e) {
			throw new ERObjectStringToObjectException(e + " Text kann nicht gelesen werden!");
		}
		
		// The empty-text code becomes "" again, reversing makeStringToSend.
		sText = sText.replaceAll(REPLACEMENT_CODE_EMPTY, "");

		return sText;
	}
	
	/**
	 * Returns the class field as written by getClass(), for example "class er.ERObjectEntity". An
	 * empty field is rejected.
	 */
	public static String getClassFromObjectString(String sObjectString) throws ERObjectStringToObjectException {

		String[] sValues = sObjectString.split(SPLIT_CODE_OBJECT_VALUES);
		
		String sText = "";

		try {
			sText = sValues[VALUE_ID_CLASS];
		} catch (Exception e) {
			throw new ERObjectStringToObjectException(e + " Klasse kann nicht gelesen werden!");
		}
		
		if (sText.equals("")) {
			throw new ERObjectStringToObjectException("Klasse kann nicht gelesen werden!");
		}
		
		return sText;
	}

	/**
	 * Returns null for the literal "null", meaning the global color. Otherwise the field is
	 * "r,g,b", e.g. "255,128,0". Values outside 0..255 make Color throw, and that is wrapped.
	 */
	public static Color getColorFromObjectString(String sObjectString) throws ERObjectStringToObjectException {

		String[] sValues = sObjectString.split(SPLIT_CODE_OBJECT_VALUES);

		Color oColor = null;

		try {
			// Ist der Wert nicht "null", handelt es sich um eine Farbe
			if (!(sValues[VALUE_ID_COLOR].equals("null"))) {
				String[] sColorString = sValues[VALUE_ID_COLOR].split(",");

				oColor = new Color(Integer.parseInt(sColorString[0]),
						Integer.parseInt(sColorString[1]),
						Integer.parseInt(sColorString[2]));
			}
		} catch (Exception e) {
			throw new ERObjectStringToObjectException(e + " Farbe kann nicht gelesen werden!");
		}

		return oColor;
	}

	/**
	 * Field order must match the VALUE_ID_* constants. Example:
	 * "3:c_o:20:c_o:40:c_o:80:c_o:40:c_o:Entität:c_o:null:c_o:class er.ERObjectEntity".
	 */
	public String makeStringToSend() {
		String sOutput = getIndex() + SPLIT_CODE_OBJECT_VALUES
				+ getOrigin().getXPos() + SPLIT_CODE_OBJECT_VALUES
				+ getOrigin().getYPos() + SPLIT_CODE_OBJECT_VALUES + getWidth()
				+ SPLIT_CODE_OBJECT_VALUES + getHeight()
				+ SPLIT_CODE_OBJECT_VALUES;
		
		String sText = "";
		
		// Empty text is sent as a code so the text field never arrives empty.
		if (getText().equals("")) {
			sText = REPLACEMENT_CODE_EMPTY;
		} else {
			sText = getText().replaceAll("\n", REPLACEMENT_CODE_BREAK);
		}

		sOutput += sText + SPLIT_CODE_OBJECT_VALUES;

		// Die Farbe kann null sein, falls die globale Farbe genutzt wird
		if (getOColor() == null) {
			sOutput += "null";
		} else {
			sOutput += getOColor().getRed() + "," + getOColor().getGreen() + ","
					+ getOColor().getBlue();
		}
		
		// getClass() yields "class " plus the full name. Subclasses may append further fields
		// after this one.
		sOutput += SPLIT_CODE_OBJECT_VALUES + this.getClass();

		return sOutput;
	}

	@Override
	public abstract void draw(Graphics g);

	@Override
	public void moveTo(Vertex oNewOrigin) {
		setOrigin(oNewOrigin);
	}

	/**
	 * Gibt den Index des Rechtecks zurück, mit dem die Größe geändert werden
	 * soll. Desweiteren wird die aktuelle Maus/Zeigerposition in diesem Element
	 * aufgezeichnet.
	 * 
	 * Um herauszufinden, ob sich die Maus in dem Element befindet, muss die
	 * isChoosen() des Elements true sein.
	 * 
	 * Gab es kein solches Element wird -1 zurückgegeben.
	 */
	public int getResizingRactanglePositionIndex(Vertex oMousePosition) {
		// Handles are only hit-tested while the object is selected.
		if (isChoosen()) {
			for (ResizingRectangle oResizingRectangle : liResizingRectangles) {
				if (oResizingRectangle.hasWithin(oMousePosition)) {

					// The grab offset inside the handle is stored so that later resizing keeps the
					// handle under the same point of the mouse.
					oResizingRectangle.setIsChoosen(true);

					// Festhalten wo das Resizing-Rechteck von dem beschossenem
					// Rechteck ist
					oResizingRectangle.setMouseDownAt(oMousePosition
							.subReturn(oResizingRectangle.getOrigin()));

					// resize reads this. Until a handle has been hit here, it is null and resize
					// cannot run.
					oRRCurrentlyResizing = oResizingRectangle;

					return oResizingRectangle.getPositionIndex();
				}
			}
		}

		return -1;
	}

	/**
	 * Sorgt dafür, dass in diesem Element festgehalten wird
	 * 
	 * a) dass es gerade gewählt ist. b) wo die Maus bereits innerhalb dessen ist
	 */
	public void select(Vertex oMouseDownPosition) {
		setIsChoosen(true);
		// Stores the mouse position relative to the origin, e.g. mouse (57,63) at origin (20,40)
		// gives (37,23).
		setMouseDownAt(new Vertex(oMouseDownPosition.getXPos()
				- getOrigin().getXPos(), oMouseDownPosition.getYPos()
				- getOrigin().getYPos()));
	}

	/**
	 * Sorgt dafür, dass in diesem Element festgehalten wird
	 * 
	 * a) dass es gerade gewählt ist.
	 */
	public void select() {
		setIsChoosen(true);
	}

	/**
	 * Handles sit outside the bounds. Right ones start at x+width, left ones end at x, top ones
	 * end at y and bottom ones start at y+height. Middle ones are centered. With origin (20,40),
	 * size 80x40 and handle width w, BOTTOM_MIDDLE starts at (60 - w/2, 80).
	 */
	private void updateResizingRectanglePosition() {
		// Unten rechts
		liResizingRectangles.get(BOTTOM_RIGHT).setOrigin(
				new Vertex(getWidth() + getOrigin().getXPos(), getHeight()
						+ getOrigin().getYPos()));

		// Unten mittig
		
		liResizingRectangles.get(BOTTOM_MIDDLE).setOrigin(
			new Vertex(getWidth() / 2 + getOrigin().getXPos() - liResizingRectangles.get(BOTTOM_MIDDLE).getWidth() / 2, getHeight()
					+ getOrigin().getYPos()));

		// Unten links
		liResizingRectangles
				.get(BOTTOM_LEFT)
				.setOrigin(
						new Vertex(getOrigin().getXPos()
								- liResizingRectangles.get(BOTTOM_LEFT).getWidth(),
								getHeight() + getOrigin().getYPos()));
		// Links
		liResizingRectangles
				.get(LEFT)
				.setOrigin(
						new Vertex(getOrigin().getXPos()
								- liResizingRectangles.get(LEFT).getWidth(),
								getHeight() / 2 + getOrigin().getYPos()
										- liResizingRectangles.get(LEFT)
												.getHeight() / 2));

		// Oben links
		liResizingRectangles
				.get(TOP_LEFT)
				.setOrigin(
						new Vertex(getOrigin().getXPos()
								- liResizingRectangles.get(TOP_LEFT).getWidth(),
								getOrigin().getYPos()
										- liResizingRectangles.get(TOP_LEFT)
												.getHeight()));

		// Oben mittig
		liResizingRectangles
		.get(TOP_MIDDLE)
		.setOrigin(
				new Vertex(getWidth() / 2 + getOrigin().getXPos() - liResizingRectangles.get(TOP_MIDDLE).getWidth() / 2,
						getOrigin().getYPos()
								- liResizingRectangles.get(TOP_MIDDLE)
								.getHeight()));
		
		// Oben rechts
		liResizingRectangles
				.get(TOP_RIGHT)
				.setOrigin(
						new Vertex(getWidth() + getOrigin().getXPos(),
								getOrigin().getYPos()
										- liResizingRectangles.get(TOP_RIGHT)
												.getHeight()));

		// Rechts mittig
		liResizingRectangles
				.get(RIGHT)
				.setOrigin(
						new Vertex(getWidth() + getOrigin().getXPos(),
								getHeight() / 2
										+ getOrigin().getYPos()
										- liResizingRectangles.get(RIGHT)
												.getHeight() / 2));
	}

	public void drawResizingRectangles(Graphics g) {
		for (ResizingRectangle oResizingRectangle : liResizingRectangles) {
			oResizingRectangle.draw(g);
		}
	}

	/**
	 * The right edge stays fixed while the left edge follows the mouse. The handle lies left of
	 * the edge, so its width is added. Example: mouse x 33, grab offset 2, handle width 6 gives
	 * 37, rounded to 40.
	 */
	public void changeWidthLeft(Vertex oMouseDownPosition) {
		if (oMouseDownPosition.getXPos() > 0) {
			// Das untere Rechts ist erstmal die gegenüberliegende Ecke
			Vertex oInvertedOrigin = new Vertex(getOrigin().getXPos()
					+ getWidth(), getOrigin().getYPos() + getHeight());

			// Was wird als Rand für die neue Form angenommen?
			int iNewX = oMouseDownPosition.getXPos()
					- getRRCurrentlyResizing().getMouseDownAt().getXPos()
					+ getRRCurrentlyResizing().getWidth();

			// Den neuen X-Rand aufs Raster runden
			iNewX = round(iNewX, RASTER_SIZE);

			// Wenn er größer als der invertierte Origin ist ist die neue Breite
			// negativ
			// Nur wenn das nicht der Fall ist darf sich die Größe ändern
			if (iNewX < oInvertedOrigin.getXPos()) {

				// Neue Größe errechnen
				setWidth(oInvertedOrigin.getXPos() - iNewX);

				// setWidth kann iNewWidth aus einem Grund ablehnen:
				// -> Mindestgröße beachten
				// Erst dann darf der Origin verändert werden
				if (getWidth() == oInvertedOrigin.getXPos() - iNewX) {
					// The origin moves only when setWidth accepted the exact width. Otherwise the
					// right edge would shift.
					setOrigin(new Vertex(iNewX, getOrigin().getYPos()));
				}
			}
		}

	}

	/**
	 * Same as changeWidthLeft on the vertical axis, with the bottom edge fixed.
	 */
	public void changeHeightUp(Vertex oMouseDownPosition) {
		if (oMouseDownPosition.getYPos() > 0) {
			// Das untere Rechts ist erstmal die gegenüberliegende Ecke
			Vertex oInvertedOrigin = new Vertex(getOrigin().getXPos()
					+ getWidth(), getOrigin().getYPos() + getHeight());

			// Was wird als Rand für die neue Form angenommen?
			int iNewY = oMouseDownPosition.getYPos()
					- getRRCurrentlyResizing().getMouseDownAt().getYPos()
					+ getRRCurrentlyResizing().getHeight();

			// Den neuen Y-Rand aufs Raster runden
			iNewY = round(iNewY, RASTER_SIZE);

			// Wenn er größer als der invertierte Origin ist ist die neue Höhe
			// negativ
			// Nur wenn das nicht der Fall ist darf sich die Größe ändern
			if (iNewY < oInvertedOrigin.getYPos()) {

				// Neue Größe errechnen
				setHeight(oInvertedOrigin.getYPos() - iNewY);

				// setHeight kann iNewHeight aus einem Grund ablehnen:
				// -> Mindestgröße beachten
				// Erst dann darf der Origin verändert werden
				if (getHeight() == oInvertedOrigin.getYPos() - iNewY) {
					// The origin moves only when setHeight accepted the exact height, keeping the
					// bottom edge in place.
					setOrigin(new Vertex(getOrigin().getXPos(), iNewY));
				}
			}
		}
	}

	/**
	 * Right handles start at the right edge, so width = mouse x - origin x - grab offset. Example:
	 * 113 - 20 - 3 = 90. setWidth rounds it and rejects values below MIN_SIZE.
	 */
	public void changeWidthRight(Vertex oMouseDownPosition) {

		// Was wird als Rand für die neue Form angenommen?
		int iNewWidth = oMouseDownPosition.getXPos() - getOrigin().getXPos()
				- getRRCurrentlyResizing().getMouseDownAt().getXPos();

		// Neue Größe errechnen
		setWidth(iNewWidth);

	}

	public void changeHeightDown(Vertex oMouseDownPosition) {

		// Was wird als Rand für die neue Form angenommen?
		int iNewHeight = oMouseDownPosition.getYPos() - getOrigin().getYPos()
				- getRRCurrentlyResizing().getMouseDownAt().getYPos();

		// Neue Größe errechnen
		setHeight(iNewHeight);

	}

	/**
	 * Requires a handle chosen earlier via getResizingRactanglePositionIndex. Each handle changes
	 * only the edges it touches.
	 */
	public void resize(Vertex oMouseDownPosition) {

		if (getRRCurrentlyResizing().getPositionIndex() == BOTTOM_RIGHT) {
			// Nur untere und rechte Seite darf verändert werden
			changeWidthRight(oMouseDownPosition);
			changeHeightDown(oMouseDownPosition);
		} else if (getRRCurrentlyResizing().getPositionIndex() == BOTTOM_MIDDLE) {
			// Nur untere Seite darf verändert werden
			changeHeightDown(oMouseDownPosition);
		} else if (getRRCurrentlyResizing().getPositionIndex() == BOTTOM_LEFT) {
			// Nur untere und linke Seite darf verändert werden
			changeWidthLeft(oMouseDownPosition);
			changeHeightDown(oMouseDownPosition);
		} else if (getRRCurrentlyResizing().getPositionIndex() == LEFT) {
			// Nur linke Seite darf verändert werden
			changeWidthLeft(oMouseDownPosition);
		} else if (getRRCurrentlyResizing().getPositionIndex() == TOP_LEFT) {
			// Nur obere und linke Seite darf verändert werden
			changeWidthLeft(oMouseDownPosition);
			changeHeightUp(oMouseDownPosition);
		} else if (getRRCurrentlyResizing().getPositionIndex() == TOP_MIDDLE) {
			// Nur obere Seite darf verändert werden
			changeHeightUp(oMouseDownPosition);
		} else if (getRRCurrentlyResizing().getPositionIndex() == TOP_RIGHT) {
			// Nur obere und rechte Seite darf verändert werden
			changeWidthRight(oMouseDownPosition);
			changeHeightUp(oMouseDownPosition);
		} else if (getRRCurrentlyResizing().getPositionIndex() == RIGHT) {
			// Nur rechte Seite darf verändert werden
			changeWidthRight(oMouseDownPosition);
		}
	}

	@Override
	public void apply(ERLineInterface ifLine) {
		liLines.add(ifLine);
	}

	@Override
	public void signOff(ERLineInterface ifLine) {
		liLines.remove(ifLine);
	}

	// Trennt alle Verbindungen zu ERLinien
	public void disconnectLines() {

		// Erschaffen einer Kopie, da 'ifLine' unten 'liLines' manipuliert
		// und dies auch nicht zugelassen werden darf.

		// Außerdem kann nicht einfach über die Indizies von ifLine über die Liste
		// für die manipulation iteriert werden, da signOff() zu wirken anfängt.
		// Dies sorgt wiederum dafür, dass liLines nach Indizies durcheinander gewirbelt
		// wird und es daher kein einfaches Traversieren gibt.
		List<ERLineInterface> liTempLines = new ArrayList<ERLineInterface>();

		for (ERLineInterface ifLine : liLines) {
			liTempLines.add(ifLine);
		}

		for (ERLineInterface ifLine : liTempLines) {
			ifLine.disconnect();
		}

		liTempLines.clear();
	}

	/**
	 * Rounds half up to the nearest multiple: 34 to 30, 35 to 40, 37 to 40. For negative values
	 * the remainder is zero or negative, so they move toward zero, e.g. -17 to -10.
	 */
	private int round(int iValue, int iRounder) {
		int iDelta = (iValue % iRounder);

		int iTemp;

		if (iDelta < iRounder / 2) {
			iTemp = iValue - iDelta;
		} else {
			iTemp = iValue + iRounder - iDelta;
		}

		return iTemp;
	}

	// Gibt den unteren, rechten Rand zurück
	public Vertex getMaxBorder() {
		return new Vertex(getOrigin().getXPos() + getWidth(), getOrigin()
				.getYPos()
				+ getHeight());
	}

	@Override
	public int getIndex() {
		return iIndex;
	}

	public ResizingRectangle getRRCurrentlyResizing() {
		return oRRCurrentlyResizing;
	}

	@Override
	public void setHeight(int iHeight) {
		// Rounds to the raster. Values below MIN_SIZE or the text box height leave the height
		// unchanged. Lines are updated in either case.
		int iTempHeight = round(iHeight, RASTER_SIZE);

		if (iTempHeight >= MIN_SIZE) {
			if (iTempHeight >= oTextBox.getHeight()) {
				this.iHeight = iTempHeight;

				updateResizingRectanglePosition();
			}
		}

		for (ERLineInterface ifLine : liLines) {
			ifLine.update();
		}
	}

	@Override
	public void setWidth(int iWidth) {
		// Rounds to the raster. Values below MIN_SIZE or the text box width leave the width
		// unchanged. Lines are updated in either case.
		int iTempWidth = round(iWidth, RASTER_SIZE);

		if (iTempWidth >= MIN_SIZE) {
			if (iTempWidth >= oTextBox.getWidth()) {
				this.iWidth = iTempWidth;

				updateResizingRectanglePosition();
			}
		}

		for (ERLineInterface ifLine : liLines) {
			ifLine.update();
		}
	}

	@Override
	public void setOrigin(Vertex origin) {
		int iX = 0;
		int iY = 0;

		// Each axis is rounded to the raster separately, and a negative result is clamped to 0.
		int iTempX = round(origin.getXPos(), RASTER_SIZE);
		// Nicht unter Null gehen
		if (iTempX >= 0) {
			iX = iTempX;
		}

		int iTempY = round(origin.getYPos(), RASTER_SIZE);
		// Nicht unter Null gehen
		if (iTempY >= 0) {
			iY = iTempY;
		}

		this.oOrigin = new Vertex(iX, iY);

		updateResizingRectanglePosition();

		for (ERLineInterface ifLine : liLines) {
			ifLine.update();
		}
	}

	public Color getOColor() {
		return oColor;
	}

	public void setOColor(Color color) {
		oColor = color;
	}
	
	// Prüft die Größe des Objektes gegen die Größe des Textfeldes
	// Sollte die Größe nicht reichen wird die Größe neu gesetzt
	// Dabei wird die Größe natürlich auch aufs Raster gerundet
	public void checkSize() {
		if (getWidth() < oTextBox.getWidth()) {
			// round may round down, e.g. text width 43 gives 40. The raster step is then added to
			// reach 50, so setWidth accepts the value.
			int iRoundedWidth = round(oTextBox.getWidth(), RASTER_SIZE);
			
			if (iRoundedWidth < oTextBox.getWidth()) {
				iRoundedWidth += RASTER_SIZE;
			}
			
			setWidth(iRoundedWidth);
		}
		
		if (getHeight() < oTextBox.getHeight()) {
			// Same for height, so the rounded height never falls below the text box height.
			int iRoundedHeight = round(oTextBox.getHeight(), RASTER_SIZE);
			
			if (iRoundedHeight < oTextBox.getHeight()) {
				iRoundedHeight += RASTER_SIZE;
			}
			
			setHeight(iRoundedHeight);
		}
	}
	
	public void setText(String sNewText) {
		// Removes the field separator so the text cannot add fields to makeStringToSend output.
		sNewText = sNewText.replaceAll(SPLIT_CODE_OBJECT_VALUES, "");
		sNewText = ERControl.checkTextboxString(sNewText);
		
		oTextBox.setText(sNewText);
		// After a text change, the object grows if the text no longer fits.
		checkSize();
	}
	
	public String getText() {
		return oTextBox.getText();
	}
	
	public TextBox getTextBox() {
		return oTextBox;
	}
}
