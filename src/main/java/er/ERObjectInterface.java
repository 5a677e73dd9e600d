/*
 * Exposes an ER shape's position, size and index, plus apply and signOff to add or drop a
 * connected line.
 */
package er;

import panel.Vertex;

/**
 * Interface von Implementierungen eines ERDarstellungselementes
 * 
 *
 */
public interface ERObjectInterface{
	public Vertex getOrigin();
	
	public int getWidth();
	
	public int getHeight();
	
	public void apply(ERLineInterface ifLine);
	
	public void signOff(ERLineInterface ifLine);
	
	public int getIndex();
}
