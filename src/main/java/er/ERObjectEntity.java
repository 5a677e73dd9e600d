/*
 * Draws an ER entity as a filled rectangle in its own color, or in the control's global color when
 * none is set. It adds a black border, draws its text from the top-left origin, and shows resize
 * handles only while chosen. New entities start at 80 by 40 with default text, while received
 * strings supply size and text.
 */
package er;

import java.awt.Color;
import java.awt.Graphics;

import panel.Vertex;

/**
 * Das ER-Darstellungsobjekt dient der Darstellung von ER-Entitäten
 * 
 */
public class ERObjectEntity extends ERObject{

	private final static int START_WIDTH = 80;
	private final static int START_HEIGHT = 40;
	
	
	public ERObjectEntity(Vertex oOrigin, int iIndex, Color oColor, ERControlERObjectsInterface ifERControl){
		super(oOrigin, START_WIDTH, START_HEIGHT, iIndex, oColor, ifERControl);
		
		// Standardtext
		setText("Entität");
	}
	
	public ERObjectEntity(String sGotByNetwork, ERControlERObjectsInterface ifERControl) throws ERObjectStringToObjectException{
		super(sGotByNetwork, ifERControl);
	}
	
	@Override
	public void draw(Graphics g) {
		if(getOColor() != null){
			g.setColor(getOColor());
		}
		else{
			g.setColor(ifERControl.getGlobalColor());
		}
		// Farben setzen
		g.fillRect(oOrigin.getXPos(), oOrigin.getYPos(), iWidth, iHeight);
		
		if(isChoosen()){
			drawResizingRectangles(g);
		}
		
		g.setColor(Color.BLACK);
		g.drawRect(oOrigin.getXPos(), oOrigin.getYPos(), iWidth, iHeight);

		oTextBox.draw(g, getOrigin());
	}

}
