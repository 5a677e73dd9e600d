package er;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

import panel.Vertex;

/**
 * Relation shape: a diamond of fixed size with its label drawn underneath.
 */
public class ERObjectRelation extends ERObject {
	/**
	 * Standardbreite
	 */
	private final static int	START_WIDTH		= 60;
	/**
	 * Standardhoehe
	 */
	private final static int	START_HEIGHT	= 40;

	/**
	 * 
	 * Parameter-Konstruktor
	 * 
	 * Erzeugt ein Objekt vom Typ Relation Bei diesem Fall ist die Hoehe und die
	 * Breite Standard
	 * 
	 * 
	 * @param oOrigin
	 *            Urspungsvertex
	 * @param iIndex
	 *            Index des Objekts
	 * @param oColor
	 *            Farbe
	 * @param ifERControl
	 *            Interface zur ERControl
	 */
	public ERObjectRelation(Vertex oOrigin, int iIndex, Color oColor, ERControlERObjectsInterface ifERControl) {
		super(oOrigin, START_WIDTH, START_HEIGHT, iIndex, oColor, ifERControl);
		setText("Relation");
	}

	/**
	 * Konstruktor Uebernimmt ein von dem Netzwerk geschicktes ERObject als String
	 * 
	 * @param sGotByNetwork
	 *            String vom Netzwerk
	 * @param ifERControl
	 *            Interface zur ERControl
	 * @throws ERObjectStringToObjectException
	 *             Wird geworfen, wenn ein Fehler beim uebernehmen passiert.
	 */
	public ERObjectRelation(String sGotByNetwork, ERControlERObjectsInterface ifERControl) throws ERObjectStringToObjectException {
		super(sGotByNetwork, ifERControl);
	}

	/**
	 * Zeichnet das Objekt
	 * 
	 * @param g
	 *            Graphics Objekt
	 */
	@Override
	public void draw(Graphics g) {
		if (getOColor() != null) {
			g.setColor(getOColor());
		} else {
			g.setColor(ifERControl.getGlobalColor());
		}
		Polygon oPoly = new Polygon();

		// The corners sit at the midpoints of the bounding box edges. Integer division rounds
		// down, so width 60 puts the top corner at x+30.
		oPoly.addPoint(getOrigin().getXPos() + getWidth() / 2, getOrigin().getYPos());
		oPoly.addPoint(getOrigin().getXPos(), getOrigin().getYPos() + getHeight() / 2);
		oPoly.addPoint(getOrigin().getXPos() + getWidth() / 2, getOrigin().getYPos() + getHeight());
		oPoly.addPoint(getOrigin().getXPos() + getWidth(), getOrigin().getYPos() + getHeight() / 2);
		g.fillPolygon(oPoly);

		if (isChoosen()) {
			drawResizingRectangles(g);
		}

		g.setColor(Color.BLACK);
		g.drawPolygon(oPoly);

		// The label starts at the bottom edge of the diamond, not inside it, and is centered on
		// the diamond's width.
		Vertex oTextOrigin = new Vertex(getOrigin().getXPos(), getOrigin().getYPos() + getHeight());
		oTextBox.drawCentered(g, oTextOrigin, getWidth(), getHeight());
	}

	/**
	 * The resize hooks and checkSize do nothing, so a relation always keeps its start size of 60
	 * by 40.
	 */
	@Override
	public void changeWidthLeft(Vertex oMouseDownPosition) {}

	@Override
	public void changeHeightUp(Vertex oMouseDownPosition) {}

	@Override
	public void changeWidthRight(Vertex oMouseDownPosition) {}

	@Override
	public void changeHeightDown(Vertex oMouseDownPosition) {}

	@Override
	public void checkSize() {}
	
	@Override
	/**
	 * returns outer border of object
	 * 
	 * @return	Vertext for outer border
	 */
	public Vertex getMaxBorder(){
		// The centered label may be wider than the diamond, so it sticks out by half the
		// difference on each side. For example, text 100 wide on width 60 gives 20. A narrower
		// label gives a negative value, which is clamped to 0. The label height is added in full
		// because the label sits below the shape.
		int iTextOverhang = getTextBox().getWidth()/2-getWidth()/2;
		if(iTextOverhang<0)iTextOverhang=0;
		return new Vertex( getOrigin().getXPos() + getWidth()+iTextOverhang ,
						getOrigin().getYPos() + getHeight()+getTextBox().getHeight());
	}
}
