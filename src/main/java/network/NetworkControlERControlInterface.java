/*
 * Lets the diagram side send its changes as XML to the other participants.
 */
package network;

public interface NetworkControlERControlInterface {
	
	public String sendXML(String xml);

}
