/*
 * Models one connector between two diagram objects as a polyline of Angle points: the first and
 * last points are endpoints attached to the objects, and any points between are bends the user
 * places. update recomputes the two endpoints from the objects' current bounds. It uses a stored
 * side-and-offset anchor when one exists and fits, and otherwise takes the middle of the side
 * facing the other object or the adjacent bend. Mouse handling runs in steps that share state:
 * select or isEndpointAt record what was hit, and later calls such as addLinePoint,
 * selectLastTouchedEndpoint, moveSelectedEndpoint and moveChoosenAngles act on that record and on
 * the selected-angle list. makeStringToSend writes the line as a delimited string, which the
 * static parsers and the String constructor read back.
 */
package er;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import panel.Vertex;
import panel.mode.ChoosingBox;

/**
 * A line keeps its two objects for its whole life, and its angle list must hold at least two
 * entries, because update, draw and the endpoint methods read the first and last elements.
 */
public class ERLine implements ERLineInterface {

	/**
	 * The line's own identifier, written as the first serialized field and returned by getIndex.
	 */
	private int iIndex;

	/**
	 * Side codes stored in the x of an anchor vertex; NO_POSITION means there is no anchor, so
	 * update places that endpoint automatically.
	 */
	private static final int NO_POSITION = -1;
	private static final int RIGHT = 1;
	private static final int BOTTOM = 2;
	private static final int LEFT = 3;
	private static final int TOP = 4;
	
	/**
	 * Maximum perpendicular distance, in pixels, at which a click still hits a segment in
	 * getLinePartIndex.
	 */
	private static final int LINE_CLICK_TOLERANCE = 3;

	private ERObjectInterface ifFirstERObject;
	private ERObjectInterface ifSecondERObject;
	/**
	 * Object and anchor recorded by the last successful isEndpointAt; moveSelectedEndpoint
	 * rewrites that anchor in place.
	 */
	private ERObjectInterface oLastSelectedEndpointObject = null;

	/**
	 * Anchor of each endpoint: x holds a side code and y the offset along that side, measured from
	 * the object's top-left corner, so (RIGHT, 20) means 20 pixels down the right edge.
	 */
	private Vertex oLinePositionOnFirst;
	private Vertex oLinePositionOnSecond;
	private Vertex oLastSelectedEndpoint = null;
	
	/**
	 * Ordered points of the polyline: index 0 sits on the first object, the last index sits on the
	 * second, and segment i runs from entry i to entry i+1.
	 */
	protected List<Angle> liAngles;

	/**
	 * Angles currently selected; drawAngles draws these and moveChoosenAngles moves them, and
	 * entries are compared by reference.
	 */
	private List<Angle> liChoosenAngles;

	/**
	 * Segment index from the last select that hit the line; addLinePoint inserts after this
	 * position.
	 */
	private int iTouchedLinePartIndex = 0;

	private boolean bChoosen;
	
	private boolean bDisconnected = false;

	/**
	 * Positions of the fields in a serialized line after it is split on SPLIT_CODE_OBJECT_VALUES.
	 */
	protected static final int VALUE_ID_INDEX = 0;
	protected static final int VALUE_ID_1_OBJ_INDEX = 1;
	protected static final int VALUE_ID_2_OBJ_INDEX = 2;
	protected static final int VALUE_ID_1_LINEPOS = 3;
	protected static final int VALUE_ID_2_LINEPOS = 4;
	protected static final int VALUE_ID_ANGLE_LIST = 5;
	protected static final int VALUE_ID_CLASS = 6;

	/**
	 * Field separator and angle-list separator. String.split treats both as regular expressions,
	 * but neither contains a metacharacter, and the list separator does not contain the field
	 * separator, so both split literally.
	 */
	protected static final String SPLIT_CODE_OBJECT_VALUES = ":c_o:";
	protected static final String SPLIT_CODE_LIST = ":c_ol:";

	public ERLine(ERObject ifFirstERObject, ERObject ifSecondERObject, int iIndex) {
		initialize(ifFirstERObject, ifSecondERObject, iIndex);
	}

	/**
	 * Rebuilds a line from makeStringToSend output, with the caller passing the objects already
	 * resolved; only the index, anchors and angle list are read here. Each setter runs update
	 * against the default two-point list. The parsed angle list then replaces that list without
	 * another update, so its stored endpoint coordinates are kept until the next update.
	 */
	public ERLine(ERObject ifFirstERObject, ERObject ifSecondERObject, String sSerialized) throws ERLineStringToLineException {
		initialize(ifFirstERObject, ifSecondERObject, ERLine.getIndexFromLineString(sSerialized));
		setFirstEndpointPosition(ERLine.getFirstAnglePosFromLineString(sSerialized));
		setLastEndpointPosition(ERLine.getLastAnglePosFromLineString(sSerialized));
		setLineAngleList(ERLine.getAngleListFromLineString(sSerialized));
	}

	/**
	 * Order matters: the lists must exist before apply hands this line to the objects, and the two
	 * default angles must exist before update reads the first and last entries.
	 */
	private void initialize(ERObject ifFirstERObject, ERObject ifSecondERObject, int iIndex) {
		liAngles = new ArrayList<Angle>();
		liChoosenAngles = new ArrayList<Angle>();

		this.iIndex = iIndex;

		this.ifFirstERObject = ifFirstERObject;
		this.ifSecondERObject = ifSecondERObject;

		// Both objects receive this line through apply; disconnect undoes this with signOff on
		// each.
		ifFirstERObject.apply(this);
		ifSecondERObject.apply(this);

		// Both endpoints start without an anchor, so the first update places them automatically.
		oLinePositionOnFirst = new Vertex(NO_POSITION, 0);
		oLinePositionOnSecond = new Vertex(NO_POSITION, 0);

		liAngles.add(new Angle());
		liAngles.add(new Angle());

		update();
	}

	/**
	 * Returns field 0 as an int. Any failure, including a missing field or non-numeric text, is
	 * rethrown as ERLineStringToLineException, so -1 is never returned. Example:
	 * "12:c_o:3:c_o:..." yields 12.
	 */
	public static int getIndexFromLineString(String sLineString) throws ERLineStringToLineException {
		String[] sValues = sLineString.split(SPLIT_CODE_OBJECT_VALUES);
		String sTemp;
		int iOutput = -1;

		try {
			sTemp = sValues[VALUE_ID_INDEX];

			// An empty field throws here, and the catch below catches that exception and wraps it
			// again together with its text.
			if (sTemp.equals("")) {
				throw new ERLineStringToLineException("Index kann nicht gelesen werden!");
			} else {
				iOutput = Integer.parseInt(sTemp);
			}
		} catch (Exception e) {
			throw new ERLineStringToLineException(e + " Index kann nicht gelesen werden!");
		}
		return iOutput;
	}
	
	/**
	 * Same scheme as getIndexFromLineString, applied to fields 1 and 2, which hold the indexes of
	 * the first and second object.
	 */
	public static int getFirstObjectIndexFromLineString(String sLineString) throws ERLineStringToLineException {
		String[] sValues = sLineString.split(SPLIT_CODE_OBJECT_VALUES);
		String sTemp;
		int iOutput = -1;

		try {
			sTemp = sValues[VALUE_ID_1_OBJ_INDEX];

			if (sTemp.equals("")) {
				throw new ERLineStringToLineException("Index des ersten Objekts kann nicht gelesen werden!");
			} else {
				iOutput = Integer.parseInt(sTemp);
			}
		} catch (Exception e) {
			throw new ERLineStringToLineException(e + " Index des ersten Objekts kann nicht gelesen werden!");
		}
		return iOutput;
	}
	
	public static int getSecondObjectIndexFromLineString(String sLineString) throws ERLineStringToLineException {
		String[] sValues = sLineString.split(SPLIT_CODE_OBJECT_VALUES);
		String sTemp;
		int iOutput = -1;

		try {
			sTemp = sValues[VALUE_ID_2_OBJ_INDEX];

			if (sTemp.equals("")) {
				throw new ERLineStringToLineException("Index des zweiten Objekts kann nicht gelesen werden!");
			} else {
				iOutput = Integer.parseInt(sTemp);
			}
		} catch (Exception e) {
			throw new ERLineStringToLineException(e + " Index des zweiten Objekts kann nicht gelesen werden!");
		}
		return iOutput;
	}

	/**
	 * Parses an anchor field of the form "x,y": "1,20" becomes Vertex(1, 20), side RIGHT at offset
	 * 20, and "-1,0" means no anchor. A missing field or part is wrapped into
	 * ERLineStringToLineException.
	 */
	public static Vertex getFirstAnglePosFromLineString(String sLineString) throws ERLineStringToLineException {
		String[] sValues = sLineString.split(SPLIT_CODE_OBJECT_VALUES);
		String[] sVertexValues;
		Vertex oOutput = null;
		int iXPos, iYPos;

		try {
			sVertexValues = sValues[VALUE_ID_1_LINEPOS].split(",");
			iXPos = Integer.parseInt(sVertexValues[0]);
			iYPos = Integer.parseInt(sVertexValues[1]);
			oOutput = new Vertex(iXPos, iYPos);
		} catch (Exception e) {
			throw new ERLineStringToLineException(e + " Erster Endpunkt" + "+ kann nicht gelesen werden!");
		}
		return oOutput;
	}

	public static Vertex getLastAnglePosFromLineString(String sLineString) throws ERLineStringToLineException {
		String[] sValues = sLineString.split(SPLIT_CODE_OBJECT_VALUES);
		String[] sVertexValues;
		Vertex oOutput = null;
		int iXPos, iYPos;

		try {
			sVertexValues = sValues[VALUE_ID_2_LINEPOS].split(",");
			iXPos = Integer.parseInt(sVertexValues[0]);
			iYPos = Integer.parseInt(sVertexValues[1]);
			oOutput = new Vertex(iXPos, iYPos);
		} catch (Exception e) {
			throw new ERLineStringToLineException(e + " Letzter Endpunkt" + "+ kann nicht gelesen werden!");
		}
		return oOutput;
	}
	
	/**
	 * Splits field 5 on SPLIT_CODE_LIST and builds one Angle per "x,y" pair. makeStringToSend ends
	 * the list with a trailing separator, and split drops the resulting empty tail, so
	 * "10,20:c_ol:30,40:c_ol:" gives two angles.
	 */
	public static List<Angle> getAngleListFromLineString(String sLineString) throws ERLineStringToLineException {
		String[] sValues;
		String[] sListContent;
		String[] sAngleValues;
		List<Angle> liAngleList = new ArrayList<>();
		int iListSize;

		// Empty input is rejected up front; an empty angle field inside a non-empty string fails
		// on parseInt instead.
		if (!sLineString.equals("")) {
			try {
				sValues = sLineString.split(SPLIT_CODE_OBJECT_VALUES);
				sListContent = sValues[VALUE_ID_ANGLE_LIST].split(SPLIT_CODE_LIST);

				iListSize = sListContent.length;

				for (int i = 0; i < iListSize; i++) {
					sAngleValues = sListContent[i].split(",");
					liAngleList.add(new Angle(new Vertex(Integer.parseInt(sAngleValues[0]), Integer
							.parseInt(sAngleValues[1]))));
				}
				return liAngleList;
			} catch (Exception e) {
				throw new ERLineStringToLineException(e + " Eckpunktliste" + "+ kann nicht gelesen werden!");
			}
		} else {
			throw new ERLineStringToLineException(" Eckpunktliste+ kann nicht gelesen werden!");
		}
	}

	/**
	 * Returns field 6 as text, which makeStringToSend fills with getClass(); for an ERLine
	 * instance this is "class er.ERLine".
	 */
	public static String getClassFromLineString(String sLineString) throws ERLineStringToLineException {
		String[] sValues = sLineString.split(SPLIT_CODE_OBJECT_VALUES);
		String sText = "";

		try {
			sText = sValues[VALUE_ID_CLASS];
		} catch (Exception e) {
			throw new ERLineStringToLineException(e + " Klasse kann nicht gelesen werden!");
		}
		if (sText.equals("")) {
			throw new ERLineStringToLineException("Klasse kann nicht gelesen werden!");
		}
		return sText;
	}
	
	public String makeStringToSend() {
		String sOutput = String.valueOf(getIndex()) + SPLIT_CODE_OBJECT_VALUES + ifFirstERObject.getIndex()
				+ SPLIT_CODE_OBJECT_VALUES + ifSecondERObject.getIndex() + SPLIT_CODE_OBJECT_VALUES
				+ oLinePositionOnFirst.getXPos() + "," + oLinePositionOnFirst.getYPos() + SPLIT_CODE_OBJECT_VALUES
				+ oLinePositionOnSecond.getXPos() + "," + oLinePositionOnSecond.getYPos() + SPLIT_CODE_OBJECT_VALUES;
		
		for (Angle oAngle : liAngles) {
			sOutput += oAngle.getPointPosition().getXPos() + "," + oAngle.getPointPosition().getYPos() + SPLIT_CODE_LIST;
		}
		sOutput += SPLIT_CODE_OBJECT_VALUES + getClass();
		return sOutput;
	}

	/**
	 * Draws one black segment per consecutive pair of angles, so n points give n-1 segments, then
	 * draws only the selected angles on top.
	 */
	public void draw(Graphics g) {
		g.setColor(Color.BLACK);
		int iListSize = liAngles.size();

		for (int i = 0; i < iListSize - 1; i++) {
			g.drawLine(liAngles.get(i).getPointPosition().getXPos(), liAngles.get(i).getPointPosition().getYPos(), liAngles
					.get(i + 1).getPointPosition().getXPos(), liAngles.get(i + 1).getPointPosition().getYPos());
		}
		
		drawAngles(g);
	}

	private void drawAngles(Graphics g) {
		for (Angle oAngle : liChoosenAngles) {
			oAngle.draw(g);
		}
	}

	/**
	 * Places an endpoint when the line has no bends, using the other object's box. If the two
	 * boxes overlap vertically (inclusive), the endpoint goes to the middle of the right edge when
	 * the other object lies wholly to the right, and to the middle of the left edge otherwise. If
	 * they do not overlap, it goes to the middle of the bottom edge when the other object starts
	 * below, and to the middle of the top edge otherwise. Example: this object at (0,0), size
	 * 100x50, and the other at (200,10) gives (100,25).
	 */
	private void adjustAtObject(ERObjectInterface ifERObjectLineAt, ERObjectInterface ifERObjectAdjustTo,
			Angle oEndpointAtObject) {
		if (ifERObjectAdjustTo.getOrigin().getYPos() <= ifERObjectLineAt.getOrigin().getYPos()
				+ ifERObjectLineAt.getHeight()
				&& ifERObjectAdjustTo.getOrigin().getYPos() + ifERObjectAdjustTo.getHeight() >= ifERObjectLineAt
						.getOrigin().getYPos()) {
			if (ifERObjectAdjustTo.getOrigin().getXPos() > ifERObjectLineAt.getOrigin().getXPos()
					+ ifERObjectLineAt.getWidth()) {
				oEndpointAtObject.setPointPosition(new Vertex(ifERObjectLineAt.getOrigin().getXPos()
						+ ifERObjectLineAt.getWidth(), ifERObjectLineAt.getOrigin().getYPos()
						+ ifERObjectLineAt.getHeight() / 2));
			} else {
				oEndpointAtObject.setPointPosition(new Vertex(ifERObjectLineAt.getOrigin().getXPos(), ifERObjectLineAt
						.getOrigin().getYPos()
						+ ifERObjectLineAt.getHeight() / 2));
			}
		} else {
			if (ifERObjectAdjustTo.getOrigin().getYPos() > ifERObjectLineAt.getOrigin().getYPos()
					+ ifERObjectLineAt.getHeight()) {
				oEndpointAtObject.setPointPosition(new Vertex(ifERObjectLineAt.getOrigin().getXPos()
						+ ifERObjectLineAt.getWidth() / 2, ifERObjectLineAt.getOrigin().getYPos()
						+ ifERObjectLineAt.getHeight()));
			} else {
				oEndpointAtObject.setPointPosition(new Vertex(ifERObjectLineAt.getOrigin().getXPos()
						+ ifERObjectLineAt.getWidth() / 2, ifERObjectLineAt.getOrigin().getYPos()));
			}
		}
	}

	/**
	 * Like adjustAtObject, but aims at the neighbouring bend point. If the point lies strictly
	 * between the object's top and bottom, the endpoint goes to the middle of the right edge when
	 * the point is at or beyond that edge, and to the left edge otherwise. If not, it goes to the
	 * middle of the bottom edge when the point is at or below it, and to the top edge otherwise.
	 * Example: object (0,0), size 100x50, and bend (50,80) gives (50,50).
	 */
	private void adjustAtPoint(ERObjectInterface ifERObjectAdjustTo, Vertex oOtherPoint, Angle oOwnPoint) {
		if (oOtherPoint.getYPos() < ifERObjectAdjustTo.getOrigin().getYPos() + ifERObjectAdjustTo.getHeight()
				&& oOtherPoint.getYPos() > ifERObjectAdjustTo.getOrigin().getYPos()) {
			if (oOtherPoint.getXPos() >= ifERObjectAdjustTo.getOrigin().getXPos() + ifERObjectAdjustTo.getWidth()) {
				oOwnPoint.setPointPosition(new Vertex(ifERObjectAdjustTo.getOrigin().getXPos()
						+ ifERObjectAdjustTo.getWidth(), ifERObjectAdjustTo.getOrigin().getYPos()
						+ ifERObjectAdjustTo.getHeight() / 2));
			} else {
				oOwnPoint.setPointPosition(new Vertex(ifERObjectAdjustTo.getOrigin().getXPos(), ifERObjectAdjustTo
						.getOrigin().getYPos()
						+ ifERObjectAdjustTo.getHeight() / 2));
			}
		} else {
			if (oOtherPoint.getYPos() >= ifERObjectAdjustTo.getOrigin().getYPos() + ifERObjectAdjustTo.getHeight()) {
				oOwnPoint.setPointPosition(new Vertex(ifERObjectAdjustTo.getOrigin().getXPos()
						+ ifERObjectAdjustTo.getWidth() / 2, ifERObjectAdjustTo.getOrigin().getYPos()
						+ ifERObjectAdjustTo.getHeight()));
			} else {
				oOwnPoint.setPointPosition(new Vertex(ifERObjectAdjustTo.getOrigin().getXPos()
						+ ifERObjectAdjustTo.getWidth() / 2, ifERObjectAdjustTo.getOrigin().getYPos()));
			}
		}
	}

	/**
	 * Rejects an anchor whose offset exceeds the length of its side (height for RIGHT and LEFT,
	 * width for TOP and BOTTOM), for example after the object shrank; update then falls back to
	 * automatic placement. Negative offsets and other side codes pass.
	 */
	private boolean checkPointPositionCorrect(Vertex oLinePositionOnObject, ERObjectInterface ifERObject) {
		if (oLinePositionOnObject.getXPos() == RIGHT) {
			if (ifERObject.getHeight() < oLinePositionOnObject.getYPos()) {
				return false;
			}
		}
		if (oLinePositionOnObject.getXPos() == BOTTOM) {
			if (ifERObject.getWidth() < oLinePositionOnObject.getYPos()) {
				return false;
			}
		}
		if (oLinePositionOnObject.getXPos() == LEFT) {
			if (ifERObject.getHeight() < oLinePositionOnObject.getYPos()) {
				return false;
			}
		}
		if (oLinePositionOnObject.getXPos() == TOP) {
			if (ifERObject.getWidth() < oLinePositionOnObject.getYPos()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Converts a side and offset into an absolute point: RIGHT gives (x+width, y+offset), LEFT (x,
	 * y+offset), TOP (x+offset, y) and BOTTOM (x+offset, y+height). Other codes leave the point
	 * unchanged.
	 */
	private void adjustByPosition(Vertex oLinePositionOnObject, ERObjectInterface ifERObject, Angle oPoint) {
		if (oLinePositionOnObject.getXPos() == RIGHT) {
			oPoint.setPointPosition(new Vertex(ifERObject.getOrigin().getXPos() + ifERObject.getWidth(), ifERObject
					.getOrigin().getYPos()
					+ oLinePositionOnObject.getYPos()));
		} else if (oLinePositionOnObject.getXPos() == LEFT) {
			oPoint.setPointPosition(new Vertex(ifERObject.getOrigin().getXPos(), ifERObject.getOrigin().getYPos()
					+ oLinePositionOnObject.getYPos()));
		} else if (oLinePositionOnObject.getXPos() == TOP) {
			oPoint.setPointPosition(new Vertex(ifERObject.getOrigin().getXPos() + oLinePositionOnObject.getYPos(),
					ifERObject.getOrigin().getYPos()));
		} else if (oLinePositionOnObject.getXPos() == BOTTOM) {
			oPoint.setPointPosition(new Vertex(ifERObject.getOrigin().getXPos() + oLinePositionOnObject.getYPos(),
					ifERObject.getOrigin().getYPos() + ifERObject.getHeight()));
		}
	}

	/**
	 * Re-places only the two endpoints; bends keep their positions. Each end uses its anchor when
	 * present and valid, and otherwise aims at the other object for a two-point line or at the
	 * adjacent bend for a longer one.
	 */
	@Override
	public void update() {
		int iListSize = liAngles.size();

		if (oLinePositionOnFirst.getXPos() != NO_POSITION
				&& checkPointPositionCorrect(oLinePositionOnFirst, ifFirstERObject)) {
			adjustByPosition(oLinePositionOnFirst, ifFirstERObject, liAngles.get(0));
		} else {
			// With only two points the neighbour is the other endpoint, which is itself being
			// re-placed, so the other object's box is used instead.
			if (iListSize == 2) {
				adjustAtObject(ifFirstERObject, ifSecondERObject, liAngles.get(0));
			} else {
				adjustAtPoint(ifFirstERObject, liAngles.get(1).getPointPosition(), liAngles.get(0));
			}
		}

		if (oLinePositionOnSecond.getXPos() != NO_POSITION
				&& checkPointPositionCorrect(oLinePositionOnSecond, ifSecondERObject)) {
			adjustByPosition(oLinePositionOnSecond, ifSecondERObject, liAngles.get(iListSize - 1));
		} else {
			if (iListSize == 2) {
				adjustAtObject(ifSecondERObject, ifFirstERObject, liAngles.get(iListSize - 1));
			} else {
				adjustAtPoint(ifSecondERObject, liAngles.get(iListSize - 2).getPointPosition(), liAngles
						.get(iListSize - 1));
			}
		}
	}

	/**
	 * Returns the index of the first segment the mouse touches, or -1. For each segment it rotates
	 * the mouse offset from the segment start so that the segment lies along the positive y axis.
	 * A hit needs |x| <= LINE_CLICK_TOLERANCE and 0 <= y <= segment length. Example: segment (0,0)
	 * to (0,10) has dWinkel 0, so mouse (2,5) stays (2,5), which is within 3 of the axis and
	 * between 0 and 10, a hit.
	 */
	public int getLinePartIndex(Vertex oMousePosition) {
		double dWinkel;
		int iListSize = liAngles.size();
		Vertex oStartPoint;
		Vertex oEndPoint;
		Vertex oTurnedPosition;
		Vertex pPointInRelationToZero;
		Vertex pMouseInRelationToZero;

		for (int i = 0; i < iListSize - 1; i++) {

			oStartPoint = liAngles.get(i).getPointPosition();
			oEndPoint = liAngles.get(i + 1).getPointPosition();

			pPointInRelationToZero = oEndPoint.subReturn(oStartPoint);
			pMouseInRelationToZero = oMousePosition.subReturn(oStartPoint);

			dWinkel = 0;

			if (pPointInRelationToZero.getXPos() != 0) {
				dWinkel = Math.atan(pPointInRelationToZero.getYPos() / (double) pPointInRelationToZero.getXPos());

				dWinkel = dWinkel + Math.PI / 2;

				// atan only covers half the circle, so segments pointing to
				// the right get the angle on the opposite side.
				if (pPointInRelationToZero.getXPos() > 0) {
					dWinkel = (Math.PI - dWinkel) * -1;
				}
			} else if (pPointInRelationToZero.getYPos() < 0) { // Special case
				// - if it stands upright (x = 0), straightly atan won't work.
				dWinkel = Math.PI;
			}

			// Rotation by -dWinkel; the int casts truncate toward zero.
			oTurnedPosition = new Vertex((int) (Math.cos(-dWinkel) * pMouseInRelationToZero.getXPos() + -Math
					.sin(-dWinkel) * pMouseInRelationToZero.getYPos()), (int) (Math.sin(-dWinkel)
					* pMouseInRelationToZero.getXPos() + Math.cos(-dWinkel) * pMouseInRelationToZero.getYPos()));

			// The y checks against 0 and the segment length keep clicks beyond either end of the
			// segment from counting.
			if (oTurnedPosition.getXPos() >= -LINE_CLICK_TOLERANCE
					&& oTurnedPosition.getXPos() <= LINE_CLICK_TOLERANCE
					&& oTurnedPosition.getYPos() <= Math.sqrt(Math.pow(pPointInRelationToZero.getXPos(), 2)
							+ Math.pow(pPointInRelationToZero.getYPos(), 2))
					&& oTurnedPosition.getYPos() >= 0) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A hit selects the whole line with all its angles and stores the segment for addLinePoint; a
	 * miss changes nothing.
	 */
	public void select(Vertex oMousePosition) {
		int iResult = getLinePartIndex(oMousePosition);

		if (iResult != -1) {
			setIsChoosen(true);
			iTouchedLinePartIndex = iResult;
		}
	}

	/**
	 * Inserts a bend into the segment stored by select: touched index 0 on [A, B] gives [A, new,
	 * B]. The new angle receives the press position through select and joins the selected list, so
	 * moveChoosenAngles moves it.
	 */
	public void addLinePoint(Vertex oMouseDownPosition) {
		Angle oNewAngle;
		int iLiAngleSize = liAngles.size();

		// The index must name an existing segment, from 0 to size-2.
		if (iTouchedLinePartIndex < iLiAngleSize - 1 && iTouchedLinePartIndex > -1) {
			oNewAngle = new Angle(oMouseDownPosition);
			oNewAngle.select(oMouseDownPosition);
			liAngles.add(iTouchedLinePartIndex + 1, oNewAngle);
			liChoosenAngles.add(oNewAngle);
		}
	}

	/**
	 * Tests only inner bends and skips the endpoints, so a click on an endpoint or on empty space
	 * returns null. Returns the first hit in list order.
	 */
	public Angle getAngleAt(Vertex oMousePosition) {
		int iIndex = 0;
		int iLiAnglesSize = liAngles.size();

		for (Angle oAngle : liAngles) {
			if (iIndex != 0 && iIndex != (iLiAnglesSize - 1)) {
				if (oAngle.hasWithin(oMousePosition)) {
					return oAngle;
				}
			}
			iIndex++;
		}
		return null;
	}

	/**
	 * Tests the first endpoint before the last, so when both are under the mouse the first wins. A
	 * hit stores the anchor vertex object itself rather than a copy, so later moves change the
	 * line's anchor; a miss keeps the previous record.
	 */
	public boolean isEndpointAt(Vertex oMousePosition) {
		Angle oFirstPoint = liAngles.get(0);
		Angle oLastPoint = liAngles.get(liAngles.size() - 1);

		if (oFirstPoint.hasWithin(oMousePosition)) {
			oLastSelectedEndpoint = oLinePositionOnFirst;
			oLastSelectedEndpointObject = ifFirstERObject;
			return true;
		} else if (oLastPoint.hasWithin(oMousePosition)) {
			oLastSelectedEndpoint = oLinePositionOnSecond;
			oLastSelectedEndpointObject = ifSecondERObject;
			return true;
		}
		return false;
	}

	/**
	 * Matches the recorded anchor by reference, so it works only while the anchor fields still
	 * hold the vertices stored by isEndpointAt; a call to setFirstEndpointPosition or
	 * setLastEndpointPosition in between breaks the match.
	 */
	public void selectLastTouchedEndpoint() {
		if (oLastSelectedEndpoint == oLinePositionOnFirst) {
			liAngles.get(0).setIsChoosen(true);
			liChoosenAngles.add(liAngles.get(0));
		}
		if (oLastSelectedEndpoint == oLinePositionOnSecond) {
			liAngles.get(liAngles.size() - 1).setIsChoosen(true);
			liChoosenAngles.add(liAngles.get(liAngles.size() - 1));
		}
	}

	/**
	 * Maps the mouse, relative to the recorded object's origin, to a side and offset written into
	 * the anchor. Beside an edge it snaps to that side with the offset along it; in a corner
	 * region it snaps to TOP or BOTTOM at offset 0 or width; inside the object it sets
	 * NO_POSITION. Example: object at (100,100), size 80x40, and mouse (200,120) give relative
	 * (100,20) and anchor (RIGHT, 20), placed at (180,120). The endpoint moves only on the next
	 * update.
	 */
	public void moveSelectedEndpoint(Vertex oMousePosition) {
		Vertex oRelativePosition;

		if (oLastSelectedEndpoint != null) {
			oRelativePosition = oMousePosition.subReturn(oLastSelectedEndpointObject.getOrigin());

			if (oRelativePosition.getXPos() > oLastSelectedEndpointObject.getWidth()
					&& oRelativePosition.getYPos() >= 0
					&& oRelativePosition.getYPos() <= oLastSelectedEndpointObject.getHeight()) {
				oLastSelectedEndpoint.setXPos(RIGHT);
				oLastSelectedEndpoint.setYPos(oRelativePosition.getYPos());
			} else if (oRelativePosition.getXPos() < 0 && oRelativePosition.getYPos() >= 0
					&& oRelativePosition.getYPos() <= oLastSelectedEndpointObject.getHeight()) {
				oLastSelectedEndpoint.setXPos(LEFT);
				oLastSelectedEndpoint.setYPos(oRelativePosition.getYPos());
			} else if (oRelativePosition.getYPos() > oLastSelectedEndpointObject.getHeight()
					&& oRelativePosition.getXPos() >= 0
					&& oRelativePosition.getXPos() <= oLastSelectedEndpointObject.getWidth()) {
				oLastSelectedEndpoint.setXPos(BOTTOM);
				oLastSelectedEndpoint.setYPos(oRelativePosition.getXPos());
			} else if (oRelativePosition.getYPos() < 0 && oRelativePosition.getXPos() >= 0
					&& oRelativePosition.getXPos() <= oLastSelectedEndpointObject.getWidth()) {
				oLastSelectedEndpoint.setXPos(TOP);
				oLastSelectedEndpoint.setYPos(oRelativePosition.getXPos());
			} else if (oRelativePosition.getYPos() < 0
					&& oRelativePosition.getXPos() > oLastSelectedEndpointObject.getWidth()) {
				oLastSelectedEndpoint.setXPos(TOP);
				oLastSelectedEndpoint.setYPos(oLastSelectedEndpointObject.getWidth());
			} else if (oRelativePosition.getYPos() < 0 && oRelativePosition.getXPos() < 0) {
				oLastSelectedEndpoint.setXPos(TOP);
				oLastSelectedEndpoint.setYPos(0);
			} else if (oRelativePosition.getYPos() > oLastSelectedEndpointObject.getHeight()
					&& oRelativePosition.getXPos() < 0) {
				oLastSelectedEndpoint.setXPos(BOTTOM);
				oLastSelectedEndpoint.setYPos(0);
			} else if (oRelativePosition.getYPos() > oLastSelectedEndpointObject.getHeight()
					&& oRelativePosition.getXPos() > oLastSelectedEndpointObject.getWidth()) {
				oLastSelectedEndpoint.setXPos(BOTTOM);
				oLastSelectedEndpoint.setYPos(oLastSelectedEndpointObject.getWidth());
			} else {
				oLastSelectedEndpoint.setXPos(NO_POSITION);
			}
		}
	}

	/**
	 * Selects the inner bend under the mouse and adds it to the selected list; returns false when
	 * no bend is there.
	 */
	public boolean selectAngle(Vertex oMousePosition) {
		Angle oAngleUnder = getAngleAt(oMousePosition);

		if (oAngleUnder != null) {
			oAngleUnder.select(oMousePosition);
			liChoosenAngles.add(oAngleUnder);
			return true;
		}
		return false;
	}

	/**
	 * Box selection over inner bends only; this method never adds endpoints. Returns how many
	 * angles were added.
	 */
	public int selectAngles(ChoosingBox oChoosingBox) {
		int iSelectedObjects = 0;
		int iLiAnglesSize = liAngles.size();
		int iIndex = 0;

		for (Angle oAngle : liAngles) {
			if (iIndex != 0 && iIndex != (iLiAnglesSize - 1)) {
				boolean bInChoosingBox = oAngle.inChoosingBox(oChoosingBox);

				if (bInChoosingBox) {
					iSelectedObjects++;
					oAngle.setIsChoosen(true);
					liChoosenAngles.add(oAngle);
				}
			}
			iIndex++;
		}
		return iSelectedObjects;
	}

	/**
	 * Counts the entries of the selected list, so the result equals its size.
	 */
	public int countSelectedLineAngles() {
		int iResult = 0;

		for (int i = 0; i < liChoosenAngles.size(); i++) {
			iResult++;
		}
		return iResult;
	}

	/**
	 * Hands the press position to every selected angle so that later moves are measured from it.
	 */
	public void setRelativeMousePosition(Vertex oMousePosition) {
		for (Angle oAngle : liChoosenAngles) {
			oAngle.select(oMousePosition);
		}
	}

	/**
	 * Moves each selected angle by passing the mouse position minus that angle's getMouseDownAt to
	 * moveTo, then re-places the endpoints with update, which runs even when the selection is
	 * empty. Returns whether anything is selected.
	 */
	public boolean moveChoosenAngles(Vertex oMouseDownPosition) {
		for (Angle oAngle : liChoosenAngles) {
			oAngle.moveTo(oMouseDownPosition.subReturn(oAngle.getMouseDownAt()));
		}
		update();

		if (liChoosenAngles.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Largest right and bottom edge over all angle boxes, starting from (0,0), so negative
	 * coordinates give 0; boxes ending at (40,10) and (15,60) give (40,60).
	 */
	public Vertex getMaxBorder() {
		int maxX = 0;
		int maxY = 0;

		for (Angle oAngle : liAngles) {
			if ((oAngle.getOrigin().getXPos() + oAngle.getWidth()) > maxX) {
				maxX = oAngle.getOrigin().getXPos() + oAngle.getWidth();
			}
			if ((oAngle.getOrigin().getYPos() + oAngle.getHeight()) > maxY) {
				maxY = oAngle.getOrigin().getYPos() + oAngle.getHeight();
			}
		}
		return new Vertex(maxX, maxY);
	}

	/**
	 * Runs only when exactly one angle is selected: if it touches any other angle of the line, it
	 * is removed, which drops a bend dragged onto a neighbour. Returns whether a removal happened.
	 */
	public boolean checkAnglesForDelete() {
		boolean bDeleteIt = false;

		Angle oAngleToDelete = null;

		if (liChoosenAngles.size() == 1) {
			oAngleToDelete = liChoosenAngles.get(0);
			for (Angle oAngle : liAngles) {
				if (oAngleToDelete != oAngle) {
					if (oAngleToDelete.touches(oAngle)) {
						bDeleteIt = true;
					}
				}
			}
		}
		if (bDeleteIt) {
			deleteAngle(oAngleToDelete);
		}
		return bDeleteIt;
	}

	/**
	 * Finds the angle by reference and removes it by index; the selection is cleared and the
	 * endpoints re-placed even when the angle is not found.
	 */
	private void deleteAngle(Angle oAngleToDelete) {
		int iIndex = 0;
		int iIndexToDelete = -1;

		for (Angle oAngle : liAngles) {
			if (oAngleToDelete == oAngle) {
				iIndexToDelete = iIndex;
			}
			iIndex++;
		}

		if (iIndexToDelete != -1) {
			liAngles.remove(iIndexToDelete);
		}
		liChoosenAngles.clear();
		update();
	}

	/**
	 * Withdraws the line from both objects; the line keeps its references, and only the flag shows
	 * that it is detached.
	 */
	@Override
	public void disconnect() {
		ifFirstERObject.signOff(this);
		ifSecondERObject.signOff(this);
		bDisconnected = true;
	}
	
	/**
	 * Skips entries that are, by reference, the current first or last angle, so the endpoints stay
	 * in the list; other entries go through List.remove(Object). Afterwards the selection is
	 * cleared and the endpoints are re-placed against their new neighbours.
	 */
	public void deleteSelectedAngles() {
		for (Angle oAngle : liChoosenAngles) {
			if (oAngle != liAngles.get(0) && oAngle != liAngles.get(liAngles.size() - 1)) {
				liAngles.remove(oAngle);
			}
		}
		liChoosenAngles.clear();
		update();
	}

	public int getIndex() {
		return iIndex;
	}

	/**
	 * Replaces the selection: true marks every angle, endpoints included, and puts all of them in
	 * the selected list; false clears the flags and leaves the list empty.
	 */
	public void setIsChoosen(boolean bNewState) {
		liChoosenAngles.clear();
		
		for (Angle oAngle : liAngles) {
			oAngle.setIsChoosen(bNewState);
			if (bNewState) {
				liChoosenAngles.add(oAngle);
			}
		}
		bChoosen = bNewState;
	}

	public boolean isChoosen() {
		return bChoosen;
	}
	
	public boolean isDisconnected() {
		return bDisconnected;
	}
	
	/**
	 * Returns the list held by the line, so changes made by callers affect the line directly.
	 */
	public List<Angle> getAngles() {
		return liAngles;
	}

	/**
	 * Swaps in the given list without calling update and without touching the selection; update
	 * and draw need it to hold at least two angles.
	 */
	public void setLineAngleList(List<Angle> liNewList) {
		liAngles = liNewList;
	}

	/**
	 * Stores the given vertex itself and re-places the endpoints at once.
	 */
	public void setFirstEndpointPosition(Vertex oNewPos) {
		oLinePositionOnFirst = oNewPos;
		update();
	}

	public void setLastEndpointPosition(Vertex oNewPos) {
		oLinePositionOnSecond = oNewPos;
		update();
	}
}
