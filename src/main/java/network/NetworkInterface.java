/*
 * Callbacks through which the client thread reports chat messages, user list and right changes,
 * kicks and a lost connection.
 */
package network;

public interface NetworkInterface {
	
	public void incomingChatMessage(String message);
	
	public void kickUser(String user, String mes);
	
	public void userListChange(String user, int action);
	
	public void allowUser(String user, int action);
	
	public void lostConnection();
	
	public void changeUserStatus(String user, int status);

}
