/*
 * Draws a note shape: a filled rectangle with its top-right corner cut off by 5 pixels, a small
 * fold triangle and left-aligned text, in the object's own colour or the controller's global
 * colour when none is set.
 */
package er;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

import panel.Vertex;

public class ERObjectNote extends ERObject {
	private final static int	START_WIDTH		= 100;
	private final static int	START_HEIGHT	= 50;

	/**
	 * A new note starts at 100 by 50 with the label Notiz.
	 */
	public ERObjectNote(Vertex oOrigin, int iIndex, Color oColor, ERControlERObjectsInterface ifERControl) {
		super(oOrigin, START_WIDTH, START_HEIGHT, iIndex, oColor, ifERControl);
		setText("Notiz");
	}

	public ERObjectNote(String sGotByNetwork, ERControlERObjectsInterface ifERControl) throws ERObjectStringToObjectException {
		super(sGotByNetwork, ifERControl);
	}

	@Override
	public void draw(Graphics g) {
		if (getOColor() != null) {
			g.setColor(getOColor());
		} else {
			g.setColor(ifERControl.getGlobalColor());
		}
		// The outline runs clockwise from top-left. For example, origin (10,10) with size 100x50
		// gives (10,10), (105,10), (110,15), (110,60), (10,60).
		Polygon oNotePoly = new Polygon();
		oNotePoly.addPoint(getOrigin().getXPos(), getOrigin().getYPos());
		oNotePoly.addPoint(getOrigin().getXPos() + getWidth() - 5, getOrigin().getYPos());
		oNotePoly.addPoint(getOrigin().getXPos() + getWidth(), getOrigin().getYPos() + 5);
		oNotePoly.addPoint(getOrigin().getXPos() + getWidth(), getOrigin().getYPos() + getHeight());
		oNotePoly.addPoint(getOrigin().getXPos(), getOrigin().getYPos() + getHeight());
		g.fillPolygon(oNotePoly);

		if (isChoosen()) {
			drawResizingRectangles(g);
		}

		g.setColor(Color.BLACK);
		g.drawPolygon(oNotePoly);

		// The fold triangle fills the cut corner and is outlined only.
		Polygon oNoteAnglePoly = new Polygon();
		oNoteAnglePoly.addPoint(getOrigin().getXPos() + getWidth() - 5, getOrigin().getYPos());
		oNoteAnglePoly.addPoint(getOrigin().getXPos() + getWidth() - 5, getOrigin().getYPos() + 5);
		oNoteAnglePoly.addPoint(getOrigin().getXPos() + getWidth(), getOrigin().getYPos() + 5);
		g.drawPolygon(oNoteAnglePoly);
		oTextBox.draw(g, getOrigin());
	}

}
