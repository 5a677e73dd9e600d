/*
 * Exposes the local user's name to the GUI.
 */
package network;

public interface NetworkGuiInterface {
	
	public String getName();


}
