package gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Zeigt das Popup-Menue der Benutzertabelle beim Rechtsklick an.
 */
public class PopupListener extends MouseAdapter {
	private JPopupMenu popupMenu;

	/**
	 * @param popupMenu ist das Menue, das angezeigt werden soll.
	 */
	public PopupListener(JPopupMenu popupMenu) {
		this.popupMenu = popupMenu;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		showPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		showPopup(e);
	}

	/**
	 * Zeigt das Menue dort an, wo der Ausloeser des Popups (Rechtsklick) war.
	 * @param e ist das MouseEvent.
	 */
	private void showPopup(MouseEvent e) {
		if (e.isPopupTrigger())
			popupMenu.show(e.getComponent(), e.getX(), e.getY());
	}
}
