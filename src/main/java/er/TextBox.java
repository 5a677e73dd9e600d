package er;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

import panel.Vertex;

/**
 * Verantwortlich fuer alles, was mit Text am Objekt zusammen haengt
 */
public class TextBox {
	/**
	 * sSplitedText stays null until a text is set, and the size stays 0 by 0. The draw methods
	 * check for null for this reason.
	 */
	private String							sText			= "";
	private String[]						sSplitedText;
	private int								iWidth			= 0;
	private int								iHeight			= 0;
	private ERControlERObjectsInterface		ifERControl;
	/**
	 * Abstand der Umrandung bzw. des Textfeldes zum Text
	 */
	private static final int				SPACING		= 4;
	private boolean							bUnderline		= false;
	
	/**
	 * Erzeugt eine leere TextBox
	 * @param ifERControl	ERControl
	 */
	public TextBox(ERControlERObjectsInterface ifERControl){
		this.ifERControl = ifERControl;
	}
	/**
	 * 
	 * Konstruktor, welches neben dem Interface auch den Text uebernimmt.
	 * 
	 * @param sText
	 *            Text, der geschrieben werden soll.
	 * @param ifERControl
	 *            Interface, ueber welches die ERControl angesprochen werden kann
	 * 
	 */
	public TextBox(String sText, ERControlERObjectsInterface ifERControl) {
		// Interface zur ControlClasse
		this.ifERControl = ifERControl;
		// Neu-gemachter Text wird zugewiesenen
		this.sText = sText;
		// split drops trailing empty strings, so a text ending in "\n" gets no extra line.
		sSplitedText = sText.split("\n");

		// This must run after the split, because setBorders reads sSplitedText.
		setBorders();
	}

	/**
	 * Bestimmt die Ausmasse des Textfeldes, die fuer das Objekt benoetig werden.
	 * 
	 */
	private void setBorders() {
		// FontMetrics besorgen
		FontMetrics oFontMetrics = ifERControl.getFontMetrics();
		// setzen der Standard-Werte
		iWidth = 0;
		// The height is one font line per text line plus SPACING above and below. For example, a
		// 15-pixel font with 2 lines gives 38.
		iHeight = oFontMetrics.getHeight() * sSplitedText.length + SPACING * 2;
		/*
		 * Die Breite ist die Breite des groessten Strings plus einem Abstand zur
		 * Randumrandung. (Um den Text besser lesen zu koennen, hat es einen Abstand
		 * zum Rand und er ist nicht mittig).
		 */
		// Zeilen durchgehen
		for (int i = 1; i <= sSplitedText.length; i++) {
			// Breite String + Abstand breiter als vorherigen String?
			if (oFontMetrics.stringWidth(sSplitedText[i - 1]) + SPACING * 2 > iWidth) {
				// Breite ist dann neue Breite
				iWidth = oFontMetrics.stringWidth(sSplitedText[i - 1]) + SPACING * 2;
			}
		}
	}

	/**
	 * Zeichnet den Text an die uebergebene Position, der in der Konstruktion uebergeben
	 * wurde
	 * 
	 * @param g
	 *            Graphics
	 * @param oOrigin
	 *            Position, wo der Text angefangen werden soll. (Hier ist die obere
	 *            Ecke des Strings und nicht die Mitte)
	 */
	public void draw(Graphics g, Vertex oOrigin) {
		g.setColor(Color.BLACK);
		if (sSplitedText != null && sSplitedText.length > 0) {
			for (int i = 1; i <= sSplitedText.length; i++) {
				// drawString takes the baseline, so line i sits i line heights below the top, and
				// the first line stays inside the box.
				g.drawString(sSplitedText[i - 1], oOrigin.getXPos() + SPACING, oOrigin.getYPos()
						+ ifERControl.getFontMetrics().getHeight() * i);
				if (bUnderline) {
					// The underline is 1 pixel high, lies 1 pixel below the baseline and is as
					// wide as the line.
					g.fillRect(oOrigin.getXPos() + SPACING, oOrigin.getYPos()
							+ ifERControl.getFontMetrics().getHeight() * i + 1, ifERControl.getFontMetrics().stringWidth(sSplitedText[i - 1]), 1);
				}
			}
		}
	}
	/**
	 * Zeichnet den Text horizontal zentriert innerhalb der uebergebenen Breite.
	 * 
	 * @param g
	 *            Graphics
	 * @param oOrigin
	 *            Linke Ecke des umliegenden Objects, ab der der Text zentriert wird
	 * @param iWidth
	 *            Breite des umliegenden Objects
	 * @param iHeight
	 * 			  Hoehe des umliegenden Objects
	 */
	public void drawCentered(Graphics g, Vertex oOrigin, int iWidth, int iHeight) {
		g.setColor(Color.BLACK);
		if (sSplitedText != null && sSplitedText.length > 0) {
			for (int i = 1; i <= sSplitedText.length; i++) {
				int iStringWidth = ifERControl.getFontMetrics().stringWidth(sSplitedText[i - 1]);
				// For example, width 60 and a string 40 wide start the line at origin+10. A string
				// wider than the object starts left of the origin.
				g.drawString(sSplitedText[i - 1], oOrigin.getXPos() + iWidth/2 -iStringWidth/2
						, oOrigin.getYPos()
						+ ifERControl.getFontMetrics().getHeight() * i);
				if (bUnderline) {
					g.fillRect(oOrigin.getXPos() + iWidth/2 -iStringWidth/2, oOrigin.getYPos()
							+ ifERControl.getFontMetrics().getHeight() * i + 1, ifERControl.getFontMetrics().stringWidth(sSplitedText[i - 1])
							, 1);
				}
			}
		}
	}

	/**
	 * Uebernimmt einen uebergebenen sText als neuen Text
	 * 
	 * @param sNewText
	 *            Neuer Text, der als Beschriftung dienen soll.
	 */
	public void setText(String sNewText) {
		this.sText = sNewText;
		sSplitedText = sText.split("\n");
		// The box size is recalculated on every text change. Underlining does not affect it.
		setBorders();
	}
	
	public String getText(){
		return sText;
	}

	public int getHeight() {
		return iHeight;
	}

	public int getWidth() {
		return iWidth;
	}

	public boolean isUnderlined() {
		return bUnderline;
	}

	/**
	 * Setzt den Underlined Status auf den uebergebenen Status
	 * 
	 * @param bNewState
	 *            True, wenn er aktiv sein soll, False wenn nicht.
	 */
	public void setUnderlined(boolean bNewState) {
		bUnderline = bNewState;
	}
}
