/*
 * Restricts a file chooser's listing to folders and to files whose names end in .png.
 */
package gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filefilterklasse fuer das Exportieren als PNG-Bild.
 *
 */
class PNGFilter extends FileFilter {

	public boolean accept(File file) {
		String filename = file.getName();
		// Folders pass so the user can still browse into them; the suffix match is case-sensitive,
		// so a name ending in .PNG is hidden.
		return filename.endsWith(".png") || file.isDirectory();	
	}

	public String getDescription() {
		return "*.png (png - Bilddatei)";
	}
}
