package gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filterklasse für die Filedialoge.
 * 
 */
class SherdFilter extends FileFilter {

	/**
	 * Überprüft, ob die übergebene Datei akzeptiert wird.
	 * 
	 * @param file
	 *            eine File-Instanz.
	 * @return ob die übergebene Datei akzeptiert wird.
	 */
	public boolean accept(File file) {
		String filename = file.getName();
		// Directories are always accepted so the user can browse folders. Only names ending
		// exactly in ".sherd" (case-sensitive) are listed.
		return filename.endsWith(".sherd") || file.isDirectory();	
	}
	/**
	 * Gibt eine Beschreibung des implementierten FileFilters zurück.
	 * 
	 * @return eine String-Bescheibung.
	 */
	public String getDescription() {
		return "*.sherd (Sherd-Diagram-File)";
	}
}
