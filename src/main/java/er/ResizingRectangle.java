package er;

import java.awt.Color;
import java.awt.Graphics;

/**
 * 
 * Diese Klasse ist ein Rechteck, welches angezeigt wird, wenn ein ER-Objekt
 * ausgewaehlt ist
 * 
 */
public class ResizingRectangle extends PanelObject {

	/**
	 * Groesse des Rechtecks
	 */
	private static final int	SIZE	= 7;

	/**
	 * 
	 * Index, an welche Stelle am Object das Rectangle muss
	 * 
	 */
	private int					iPosition;

	/**
	 * 
	 * Parameter-Konstruktor
	 * 
	 * @param iPositionIndex
	 *            Index, an welcher Stelle das Rechteck am Objekt ist.
	 * 
	 */
	public ResizingRectangle(int iPositionIndex) {
		// The caller decides what the position index means. This class only stores it.
		iPosition = iPositionIndex;
		setWidth(SIZE);
		setHeight(SIZE);
	}

	/**
	 * Zeichnet das Rechteck
	 * 
	 * @param g
	 *            Graphics
	 * 
	 */
	@Override
	public void draw(Graphics g) {
		g.setColor(Color.WHITE);
		// drawRect covers one pixel more than fillRect, so the 7x7 fill gets an 8x8 black frame.
		g.fillRect(oOrigin.getXPos(), oOrigin.getYPos(), iWidth, iHeight);
		g.setColor(Color.BLACK);
		g.drawRect(oOrigin.getXPos(), oOrigin.getYPos(), iWidth, iHeight);
	}

	public int getPositionIndex() {
		return iPosition;
	}
}
