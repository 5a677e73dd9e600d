package gui;

/**
 * Interface um Methoden in der StatusBar aufzurufen.
 *
 */
public interface SetMessageStatusBarInterface {
	/**
	 * Ruft in der StatusBar die Methode setMessage(String sMessage) auf.
	 * @param sMessage ist ein String den man anzeigen lassen will.
	 */
	public void setMessage(String sMessage);
	/**
	 * Ruft in der StatusBar die Methode setOnlineStatus(boolean bStatus) auf.
	 * @param bStatus ist true oder false und zeigt an ob man OnlineModus oder OfflineModus ist.
	 */
	public void setOnlineStatus(boolean bStatus);
}
