package gui;

/**
 * Interface, das die Methoden implementiert, die von aussen auf das Hauptfenster 
 * zugreifen müssen.
 */
public interface MenuMainFrameInterface {
	/**
	 * Erstellt in der MainFrame eine neues Dokument.
	 */
	public void newFile();
	/**
	 * Oeffnet in der MainFrame eine neues Dokument.
	 * @param spath ist der String über den man einen bereits exiistierenden Pfad öffnen kann.
	 */
	public void openFile(String spath);
	/**
	 * Speichert das Dokument in der MainFrame.
	 * @param spath ist der String, der den abzuspeichernden Pfadnamen enthält.
	 */
	public void saveFile(String spath);
	/**
	 * Starten des Servers in der MainFrame.
	 */
	public void startServer();
	/**
	 * Starten des Clients in der MainFrame.
	 */
	public void startClient();
	/**
	 * Trennen der Verbindung in der MainFrame.
	 */
	public void disconnect();
	/**
	 * Loeschen des Objekts in der MainFrame.
	 */
	public void deleteObject();
	/**
	 * Selektieren aller Objekte.
	 */
	public void selectAllObjects();
	/**
	 * Setzen des Titel des Hauptfensters.
	 * @param str ist der String, der den neuen Titel enthält.
	 */
	public void setShERDTitel(String str);
	/**
	 * Exportieren Dateien in der MainFrame.
	 * @param sFilePath ist der String, der den Pfadnamen enthält.
	 */
	public void exportFile(String sFilePath);
}
