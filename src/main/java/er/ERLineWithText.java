package er;

import java.awt.Font;
import java.awt.Graphics;

import panel.Vertex;

public class ERLineWithText extends ERLine
{
	// the text box that shows the text of the line
	private TextBox oTextBox;
	// the spacing to the line
	private static final int SPACING = 2;
	// font size of a text box
	private static final int KARDI_FONT_SIZE = 10;
	// the index of the text in a line-string-array
	protected static final int VALUE_ID_TEXT = 7;
	// replacement string for an empty text
	public static final String REPLACEMENT_CODE_EMPTY = ":empty_line_val:";

	/**
	 * constructor for a new line
	 * 
	 * @param oERObjectEntity
	 *            the first entity object
	 * @param oERObjectRelation
	 *            the second relation object
	 * @param iIndex
	 *            the index of the location, where the new angle should be inserted
	 */
	public ERLineWithText(final ERObjectEntity oERObjectEntity,
			final ERObjectRelation oERObjectRelation, final int iIndex,
			final ERControlERObjectsInterface ifERControl)
	{
		// call parent constructor
		super(oERObjectEntity, oERObjectRelation, iIndex);
		initialize(ifERControl);
	}

	/**
	 * constructor for loading from a string
	 * 
	 * @param oERObjectEntity
	 *            the first entity object
	 * @param oERObjectRelation
	 *            the second relation object
	 * @param sSerialized
	 *            the serialised string
	 * @throws ERLineStringToLineException
	 *             an exception during parsing
	 */
	public ERLineWithText(final ERObjectEntity oERObjectEntity,
			final ERObjectRelation oERObjectRelation,
			final ERControlERObjectsInterface ifERControl, final String sSerialized)
			throws ERLineStringToLineException
	{
		// call parent constructor
		super(oERObjectEntity, oERObjectRelation, sSerialized);
		// The text box must exist before setText is called below.
		initialize(ifERControl);
		// get the text from the string
		setText(getTextFromLineString(sSerialized));
	}

	/**
	 * extract the text from the line-string
	 */
	public static String getTextFromLineString(final String sLineString)
			throws ERLineStringToLineException
	{
		String sText = "";
		// An empty string is rejected before splitting.
		if (sLineString.equals(""))
			throw new ERLineStringToLineException("Text kann nicht gelesen werden!");
		String sValues[] = sLineString.split(SPLIT_CODE_OBJECT_VALUES);
		try
		{
			// set the text of the line
			sText = sValues[VALUE_ID_TEXT].replaceAll(REPLACEMENT_CODE_EMPTY, "");
		} catch (Exception e)
		{
			// A string with fewer than eight fields ends up here as an index error, wrapped in the
			// checked exception.
			throw new ERLineStringToLineException(e + " Text kann nicht gelesen werden!");
		}

		return sText;
	}

	private void initialize(ERControlERObjectsInterface ifERControl)
	{
		// create the textbox
		oTextBox = new TextBox(ifERControl);
	}

	/**
	 * serialise this line
	 */
	@Override
	public String makeStringToSend()
	{
		// replace empty string, because we need a space here ^^
		String sText = "";
		// An empty text would be a trailing empty field, which split drops, so index 7 would be
		// missing on reading.
		if (getText().equals(""))
			sText = REPLACEMENT_CODE_EMPTY;
		else
			sText = getText();
		return super.makeStringToSend() + SPLIT_CODE_OBJECT_VALUES + sText;
	}

	@Override
	public void draw(final Graphics g)
	{
		// call parent draw method (draws the whole line, but not the angles)
		super.draw(g);
		// position of the text
		Vertex oFirstPoint = liAngles.get(0).getOrigin();
		// Only the first two angles place the text, so get(1) fails with fewer than two angles.
		Vertex oSecondPoint = liAngles.get(1).getOrigin();
		// The sum of both origins is halved below to get the midpoint. Every relative position
		// matches one of the two branches.
		Vertex oTempVertex = oFirstPoint.addReturn(oSecondPoint);
		// check position of first angle to the second one
		if ((oSecondPoint.getXPos() >= oFirstPoint.getXPos())
				&& (oSecondPoint.getYPos() <= oFirstPoint.getYPos())
				|| ((oSecondPoint.getXPos() <= oFirstPoint.getXPos()) && (oSecondPoint
						.getYPos() >= oFirstPoint.getYPos())))
		{
			// position is right bottom to the center
			oTempVertex.setXPos(oTempVertex.getXPos() / 2 + SPACING);
			// Second angle is up-right, down-left or axis-aligned: the text goes below and to the
			// right of the midpoint.
			oTempVertex.setYPos(oTempVertex.getYPos() / 2 + SPACING);
		} else if (((oSecondPoint.getXPos() < oFirstPoint.getXPos()) && (oSecondPoint
				.getYPos() < oFirstPoint.getYPos()))
				|| ((oSecondPoint.getXPos() > oFirstPoint.getXPos()) && (oSecondPoint
						.getYPos() > oFirstPoint.getYPos())))
		{
			// position is right top to the center
			oTempVertex.setXPos(oTempVertex.getXPos() / 2 + SPACING);
			// Second angle is up-left or down-right: the text is lifted by half the box height
			// plus spacing.
			oTempVertex.setYPos(oTempVertex.getYPos() / 2 - oTextBox.getHeight() / 2
					- SPACING);
		}
		// store old font
		Font oOldFont = g.getFont();
		// set custom font
		g.setFont(new Font(oOldFont.getFontName(), Font.PLAIN, KARDI_FONT_SIZE));
		// draw textbox
		oTextBox.draw(g, oTempVertex);
		// reset old font
		g.setFont(oOldFont);
	}

	/**
	 * sets the text of the line
	 */
	public void setText(final String sText)
	{
		String sNewText = sText;
		// remove some control characters
		sNewText = sNewText.replaceAll(SPLIT_CODE_LIST, "");
		sNewText = sNewText.replaceAll(SPLIT_CODE_OBJECT_VALUES, "");
		sNewText = ERControl.checkTextboxString(sNewText);
		// Line breaks become spaces, keeping the text on one line.
		oTextBox.setText(sNewText.replaceAll("\n", " "));
	}

	/**
	 * get the text of the line
	 */
	public String getText()
	{
		return oTextBox.getText();
	}
}
