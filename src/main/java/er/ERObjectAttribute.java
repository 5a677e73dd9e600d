/*
 * Draws an ER attribute as a filled oval with a black outline and centered text, and keeps a
 * primary-key flag as the text box's underline state. makeStringToSend appends that flag after the
 * inherited fields, and the string constructor reads it back once the base constructor has
 * restored position, size, text and color.
 */
package er;

import java.awt.Color;
import java.awt.Graphics;

import panel.Vertex;

/**
 * Das ER-Darstellungsobjekt dient der Darstellung von ER-Attributen
 *
 */
public class ERObjectAttribute extends ERObject {

	private final static int START_WIDTH = 80;
	private final static int START_HEIGHT = 30;

	/**
	 * The key field follows the class field, so it is the ninth value (index 8) of a split object
	 * string.
	 */
	private final static int VALUE_ID_KEY = ERObject.VALUE_ID_CLASS + 1;

	public ERObjectAttribute(Vertex oOrigin, int iIndex, Color oColor,
			ERControlERObjectsInterface ifERControl) {
		super(oOrigin, START_WIDTH, START_HEIGHT, iIndex, oColor, ifERControl);

		// Standardtext
		setText("Attribut");
	}

	public ERObjectAttribute(String sGotByNetwork,
			ERControlERObjectsInterface ifERControl)
			throws ERObjectStringToObjectException {
		super(sGotByNetwork, ifERControl);

		// This runs after super returns because the text box only exists after base
		// initialization.
		setPrimaryKey(getKeyFromObjectString(sGotByNetwork));
	}

	public static boolean getKeyFromObjectString(String sObjectString)
			throws ERObjectStringToObjectException {

		String[] sValues = sObjectString.split(SPLIT_CODE_OBJECT_VALUES);

		String sText = "";

		try {
			// A missing key field fails this lookup and is rethrown as
			// ERObjectStringToObjectException.
			sText = sValues[VALUE_ID_KEY];
		} catch (Exception e) {
			throw new ERObjectStringToObjectException(e
					+ " Primary Key kann nicht gelesen werden!");
		}

		// Only the exact text "true" yields true; any other text, such as "false", yields false.
		if (sText.equals("true")) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String makeStringToSend() {
		return super.makeStringToSend() + SPLIT_CODE_OBJECT_VALUES
				+ oTextBox.isUnderlined();
	}

	@Override
	public void draw(Graphics g) {
		if (getOColor() != null) {
			g.setColor(getOColor());
		} else {
			g.setColor(ifERControl.getGlobalColor());
		}
		// Farben setzen
		g.fillOval(oOrigin.getXPos(), oOrigin.getYPos(), iWidth, iHeight);

		if (isChoosen()) {
			drawResizingRectangles(g);
		}

		g.setColor(Color.BLACK);
		g.drawOval(oOrigin.getXPos(), oOrigin.getYPos(), iWidth, iHeight);

		// Centers the text box vertically: origin y 100, height 30 and text height 20 give 100 +
		// 15 - 10 = 105.
		Vertex oTextOrigin = new Vertex(getOrigin().getXPos(), getOrigin().getYPos()
				+ getHeight() / 2 - oTextBox.getHeight() / 2);

		oTextBox.drawCentered(g, oTextOrigin, getWidth(), getHeight());
	}

	public void setPrimaryKey(boolean bNewState) {
		oTextBox.setUnderlined(bNewState);
	}

	public boolean isPrimaryKey() {
		return oTextBox.isUnderlined();
	}

}
