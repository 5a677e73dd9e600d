package er;

import java.awt.Color;
import java.awt.Graphics;

import panel.Vertex;

public class Angle extends PanelObject
{
	// the crosspoint of the two corresponding lines
	private Vertex oPoint;
	// the angle has constant height and width
	private static final int SIZE = 7;
	private static final int RASTER_SIZE = 10;

    public Angle()
	{
		// set default height and width
        iHeight = SIZE;
        iWidth = SIZE;
	}

	/**
	 * Constructor for the creation of a new angle point
	 * 
	 * @param oPoint
	 *            The position of the crosspoint of the two corresponding lines
	 */
	public Angle(Vertex oPoint)
	{
		// call parent constructor
		super(new Vertex(oPoint.getXPos() - SIZE / 2, oPoint.getYPos() - SIZE / 2), SIZE,
				SIZE);
		this.oPoint = oPoint;
	}

	@Override
	public void draw(final Graphics g)
	{
		// actually draw a rectangle
		g.setColor(Color.WHITE);
		g.fillRect(getOrigin().getXPos(), getOrigin().getYPos(), getWidth(), getHeight());
		g.setColor(Color.BLACK);
		g.drawRect(getOrigin().getXPos(), getOrigin().getYPos(), getWidth(), getHeight());
	}

	/**
	 * round a value to the nearest value dividable by iRounder
	 */
	private int round(int iValue, int iRounder)
	{
		int iTemp;
		// Examples: 14 rounds to 10 and 15 to 20. A negative value gives a negative remainder, so
		// -7 becomes 0.
		int iDelta = iValue % iRounder;
		if (iDelta < iRounder / 2)
			iTemp = iValue - iDelta;
		else
			iTemp = iValue + iRounder - iDelta;
		return iTemp;
	}

	/**
	 * set the position of the crosspoint
	 * 
	 * @param oPoint
	 *            the new position
	 */
	public void setPointPosition(final Vertex oPoint)
	{
		// the crosspoint coordinates must not be negative and are rounded to the raster
		int iX = 0;
		int iY = 0;
		int iTempRounded = round(oPoint.getXPos(), RASTER_SIZE);
		if (iTempRounded >= 0)
			iX = iTempRounded;
		iTempRounded = round(oPoint.getYPos(), RASTER_SIZE);
		if (iTempRounded >= 0)
			iY = iTempRounded;
		this.oPoint = new Vertex(iX, iY);
		// SIZE / 2 is 3 in integer division, so the 7-pixel square stays centred on the
		// crosspoint.
		oOrigin = new Vertex(this.oPoint.getXPos() - SIZE / 2,
				this.oPoint.getYPos() - SIZE / 2);
	}

	public void select(final Vertex oMouseDownPosition)
	{
		setIsChoosen(true);
		// Stores the click position relative to the square's centre, not its origin.
		setMouseDownAt(new Vertex(oMouseDownPosition.getXPos() - getOrigin().getXPos()
				- getWidth() / 2, oMouseDownPosition.getYPos() - getOrigin().getYPos()
				- getHeight() / 2));
	}

	/**
	 * Checks, if two angles touches each other
	 */
	public boolean touches(final Angle oOther)
	{
		// The comparisons are strict, so squares that only share an edge still count as touching.
		if (oOther.getOrigin().getYPos() > getOrigin().getYPos() + getHeight())
			return false;
		if (oOther.getOrigin().getXPos() > getOrigin().getXPos() + getWidth())
			return false;
		if (oOther.getOrigin().getYPos() + oOther.getHeight() < getOrigin().getYPos())
			return false;
		if (oOther.getOrigin().getXPos() + oOther.getWidth() < getOrigin().getXPos())
			return false;
		return true;
	}

	public Vertex getPointPosition()
	{
		return oPoint;
	}

	@Override
	public void moveTo(final Vertex oNewOrigin)
	{
		// The passed vertex becomes the crosspoint, so it is snapped to the raster instead of
		// being used as the origin.
		setPointPosition(oNewOrigin);
	}
}
