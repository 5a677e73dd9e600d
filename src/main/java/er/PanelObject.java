package er;

import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.awt.Graphics;

import panel.Vertex;
import panel.mode.ChoosingBox;

/**
 * Base of everything placed on the panel. The origin is the top-left corner, and width and height
 * extend right and down from it.
 */
public abstract class PanelObject {
	/**
	 * Ursprung des Objects
	 */
	protected Vertex	oOrigin;

	/**
	 * Hoehe
	 */
	protected int		iHeight;

	/**
	 * Breite
	 */
	protected int		iWidth;

	/**
	 * Ist das Object ausgewaehlt?
	 */
	@XStreamOmitField
	protected boolean	bIsChoosen;

	/**
	 * Wo wurde mit der Maus das Objekt ausgewaehlt?
	 */
	@XStreamOmitField
	protected Vertex	oMouseDownAt	= new Vertex(0, 0);

	/**
	 * 
	 * Standard-Konstruktor
	 * 
	 */
	public PanelObject() {
	}

	/**
	 * 
	 * Parameter-Konstruktor
	 * 
	 * @param oOrigin
	 *            Ursprungsvertex
	 * @param iWidth
	 *            Breite
	 * @param iHeight
	 *            Hoehe
	 */
	public PanelObject(Vertex oOrigin, int iWidth, int iHeight) {
		// Values are stored as given. Unlike setWidth and setHeight, nothing is clamped here.
		this.iHeight = iHeight;
		this.iWidth = iWidth;
		this.oOrigin = oOrigin;
	}

	/**
	 * Zeichnet das Object
	 * 
	 * @param g
	 *            Graphics
	 */
	public abstract void draw(Graphics g);

	/**
	 *  Stellt fest, ob ein Vertex ueber dem Panelobjekt ist
	 * 
	 * @param oMousePosition
	 *            Position Vertex
	 * @return True, wenn die Mausposition ueber dem Object ist, False anders.
	 * 
	 */
	public boolean hasWithin(Vertex oMousePosition) {
		// Clickpos innerhalb?
		if (oMousePosition.getXPos() < getOrigin().getXPos()) {
			return false;
		}
		if (oMousePosition.getYPos() < getOrigin().getYPos()) {
			return false;
		}
		// All edges are inclusive, so a point exactly at origin + width or origin + height counts
		// as within.
		if (oMousePosition.getXPos() > (getOrigin().getXPos() + getWidth())) {
			return false;
		}
		if (oMousePosition.getYPos() > (getOrigin().getYPos() + getHeight())) {
			return false;
		}
		return true;
	}
	
	/**
	 * Stellt fest, ob in der Auswahlbox ist
	 * 
	 * @param oChoosingBox
	 *            Auswahlbox
	 * @return True, wenn drin ist, False sonst
	 */
	public boolean inChoosingBox(ChoosingBox oChoosingBox) {
		// This tests for overlap, not containment. Any intersection with the box, even touching an
		// edge, returns true.
		if (oOrigin.getXPos() > oChoosingBox.getOrigin().getXPos() + oChoosingBox.getWidth()) {
			return false;
		}
		if (oOrigin.getYPos() > oChoosingBox.getOrigin().getYPos() + oChoosingBox.getHeight()) {
			return false;
		}
		if (oOrigin.getXPos() + this.getWidth() < oChoosingBox.getOrigin().getXPos()) {
			return false;
		}
		if (oOrigin.getYPos() + this.getHeight() < oChoosingBox.getOrigin().getYPos()) {
			return false;
		}
		return true;
	}

	/**
	 * 
	 * Verschiebt das Objekt auf eine uebergebene Koordinate
	 * 
	 * @param oNewOrigin
	 *            Vertex
	 * 
	 */
	public void moveTo(Vertex oNewOrigin) {
		// The given vertex itself is stored, not a copy.
		this.oOrigin = oNewOrigin;
	}

	/**
	 * Liefert den Mittelpunkt des PanelObject
	 * 
	 * @return Vertex
	 */
	public Vertex getCenter() {
		// Integer division rounds down. For example, a width of 7 puts the center at x+3.
		return new Vertex(getOrigin().getXPos() + getWidth() / 2, getOrigin().getYPos() + getHeight() / 2);
	}

	public Vertex getOrigin() {
		return oOrigin;
	}

	public void setOrigin(Vertex origin) {
		this.oOrigin = origin;
	}

	public int getHeight() {
		return iHeight;
	}

	public void setHeight(int height) {
		// Negative sizes are clamped to 0. The same rule applies in setWidth.
		if (height >= 0) {
			this.iHeight = height;
		} else {
			this.iHeight = 0;
		}
	}

	public int getWidth() {
		return iWidth;
	}

	public void setWidth(int width) {
		if (width >= 0) {
			this.iWidth = width;
		} else {
			this.iWidth = 0;
		}
	}

	public boolean isChoosen() {
		return bIsChoosen;
	}

	public void setIsChoosen(boolean bIsChoosen) {
		this.bIsChoosen = bIsChoosen;
	}

	public Vertex getMouseDownAt() {
		return oMouseDownAt;
	}

	public void setMouseDownAt(Vertex oMouseDownAt) {
		this.oMouseDownAt = oMouseDownAt;
	}

}
