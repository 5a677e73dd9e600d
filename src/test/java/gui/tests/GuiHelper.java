package gui.tests;

import er.ERControl;
import er.ERLine;
import er.ERObject;

import gui.MainFrame;
import gui.StatusBar;
import gui.ToolPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import panel.ERPanel;

/**
 * Hilfsmethoden fuer die Oberflaechentests: Komponenten suchen, Dialoge bedienen,
 * Mausereignisse an das ERPanel schicken.
 */
public class GuiHelper {

	/**
	 * Sucht alle Komponenten einer Klasse unterhalb des Containers.
	 */
	public static <T> List<T> findAll(Container oContainer, Class<T> oClass) {
		// Depth-first: each component is listed before its own children, so find() returns the
		// first match in that order. Hidden components are included.
		List<T> liFound = new ArrayList<T>();
		for (Component oChild : oContainer.getComponents()) {
			if (oClass.isInstance(oChild))
				liFound.add(oClass.cast(oChild));
			if (oChild instanceof Container)
				liFound.addAll(findAll((Container) oChild, oClass));
		}
		return liFound;
	}

	/**
	 * Sucht die erste Komponente einer Klasse unterhalb des Containers oder null.
	 */
	public static <T> T find(Container oContainer, Class<T> oClass) {
		List<T> liFound = findAll(oContainer, oClass);
		// Returns null when nothing matches, never throws.
		return liFound.isEmpty() ? null : liFound.get(0);
	}

	/**
	 * Liefert den Menuepunkt des Hauptfensters mit dem gegebenen Text.
	 */
	public static JMenuItem menuItem(MainFrame oFrame, String sText) {
		for (int i = 0; i < oFrame.getJMenuBar().getMenuCount(); i++) {
			JMenu oMenu = oFrame.getJMenuBar().getMenu(i);
			for (int j = 0; j < oMenu.getItemCount(); j++) {
				// getItem() is null for separators, hence the check. Only the direct items of each
				// top-level menu are searched, and the first exact text match wins.
				if (oMenu.getItem(j) != null && oMenu.getItem(j).getText().equals(sText))
					return oMenu.getItem(j);
			}
		}
		// Callers can rely on a non-null result or this exception.
		throw new IllegalArgumentException("Kein Menuepunkt " + sText);
	}

	/**
	 * Liefert den Knopf der Werkzeugleiste mit dem gegebenen ActionCommand.
	 */
	public static JButton toolButton(MainFrame oFrame, String sCommand) {
		// Requires a ToolPanel in the content pane. Buttons are matched by action command, not by
		// their visible text.
		for (JButton oButton : findAll(find(oFrame.getContentPane(), ToolPanel.class), JButton.class)) {
			if (oButton.getActionCommand().equals(sCommand))
				return oButton;
		}
		throw new IllegalArgumentException("Kein Werkzeug " + sCommand);
	}

	/**
	 * Alle Objekte des Diagramms (waehlt sie dazu aus).
	 */
	public static List<ERObject> allObjects(ERControl oERControl) {
		// Changes the selection: whatever was chosen before the call is deselected afterwards.
		oERControl.selectAllObjects();
		List<ERObject> liObjects = new ArrayList<ERObject>(oERControl.getChoosenObjectList());
		oERControl.deselectObjects();
		return liObjects;
	}

	/**
	 * Alle Linien des Diagramms (waehlt sie dazu aus).
	 */
	public static List<ERLine> allLines(ERControl oERControl) {
		oERControl.selectAllObjects();
		List<ERLine> liLines = new ArrayList<ERLine>(oERControl.getChoosenLineList());
		oERControl.deselectObjects();
		return liLines;
	}

	/**
	 * Text der Statusleiste.
	 */
	public static String statusText(MainFrame oFrame) {
		// Reads the first JLabel inside the StatusBar, with surrounding spaces removed.
		return find(find(oFrame.getContentPane(), StatusBar.class), JLabel.class).getText().trim();
	}

	/**
	 * Wartet in einem Hilfsthread auf einen sichtbaren Dialog, der eine Komponente der Klasse
	 * enthaelt, und bedient diese im Event-Thread.
	 * @return liefert die bediente Komponente, sobald die Aktion ausgefuehrt ist.
	 */
	public static <T> CompletableFuture<T> onDialog(final Class<T> oClass, final Consumer<T> oAction) {
		final CompletableFuture<T> oResult = new CompletableFuture<T>();
		Thread oThread = new Thread() {
			public void run() {
				// Polls for 10 seconds, every 50 ms.
				long lEnd = System.currentTimeMillis() + 10000;
				while (System.currentTimeMillis() < lEnd) {
					for (Window oWindow : Window.getWindows()) {
						// Only showing JDialogs are searched. The first window containing a match
						// is used.
						final T oFound = oWindow instanceof JDialog && oWindow.isShowing()
								? find(((JDialog) oWindow).getContentPane(), oClass) : null;
						if (oFound != null) {
							// JOptionPane setzt seinen Wert beim Anzeigen zurueck: das abwarten
							pause(200);
							// The action runs on the event thread, and the future completes only
							// after the action has run.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									oAction.accept(oFound);
									oResult.complete(oFound);
								}
							});
							// One call handles exactly one dialog. Each further dialog needs its
							// own onDialog().
							return;
						}
					}
					pause(50);
				}
				// dialogDone() surfaces this as an ExecutionException.
				oResult.completeExceptionally(new AssertionError("Kein Dialog mit " + oClass));
			}
		};
		// Daemon, so a watcher that is still polling never keeps the JVM alive.
		oThread.setDaemon(true);
		oThread.start();
		return oResult;
	}

	/**
	 * Waehlt den Menuepunkt und im folgenden Dateidialog die Datei aus.
	 */
	public static void menuWithFile(MainFrame oFrame, String sItem, final File oFile) throws Exception {
		// The watcher must start before the click, because doClick() does not return while the
		// modal chooser is open.
		CompletableFuture<JFileChooser> oChooser = onDialog(JFileChooser.class, fc -> {
			fc.setSelectedFile(oFile);
			fc.approveSelection();
		});
		menuItem(oFrame, sItem).doClick();
		dialogDone(oChooser);
	}

	/**
	 * Liefert das Ergebnis von onDialog, wartet hoechstens 10 Sekunden.
	 */
	public static <T> T dialogDone(CompletableFuture<T> oFuture) throws Exception {
		// Throws TimeoutException after 10 seconds, on top of onDialog's own 10-second search.
		return oFuture.get(10, TimeUnit.SECONDS);
	}

	/**
	 * Wartet hoechstens 10 Sekunden, bis die Bedingung erfuellt ist.
	 */
	public static boolean waitUntil(BooleanSupplier oCondition) {
		long lEnd = System.currentTimeMillis() + 10000;
		// The condition is checked on the caller's thread. It is checked once more after the
		// deadline before giving up.
		while (!oCondition.getAsBoolean()) {
			if (System.currentTimeMillis() > lEnd)
				return false;
			pause(50);
		}
		return true;
	}

	public static void pause(long lMillis) {
		try {
			Thread.sleep(lMillis);
		} catch (InterruptedException e) {
			// Keeps the interrupt flag set. The pause then ends early.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Schickt ein Mausereignis im Event-Thread an die Komponente.
	 */
	public static void mouse(final Component oTarget, final int iId, final int iX, final int iY,
			final int iButton, final boolean bPopupTrigger) throws Exception {
		// Blocks until the event is handled. Must not be called from the event thread. Modifiers
		// are 0 and the click count is 1.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				oTarget.dispatchEvent(new MouseEvent(oTarget, iId, System.currentTimeMillis(), 0,
						iX, iY, 1, bPopupTrigger, iButton));
			}
		});
	}

	/**
	 * Schickt ein Tastenereignis im Event-Thread an die Komponente.
	 */
	public static void key(final Component oTarget, final int iId, final int iKeyCode) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// CHAR_UNDEFINED fits KEY_PRESSED and KEY_RELEASED. KEY_TYPED needs a real
				// character.
				oTarget.dispatchEvent(new KeyEvent(oTarget, iId, System.currentTimeMillis(), 0,
						iKeyCode, KeyEvent.CHAR_UNDEFINED));
			}
		});
	}

	/**
	 * Klickt mit der linken Maustaste auf das Zeichenfeld.
	 */
	public static void click(ERPanel oPanel, int iX, int iY) throws Exception {
		// Press and release only; no MOUSE_CLICKED event is sent.
		mouse(oPanel, MouseEvent.MOUSE_PRESSED, iX, iY, MouseEvent.BUTTON1, false);
		mouse(oPanel, MouseEvent.MOUSE_RELEASED, iX, iY, MouseEvent.BUTTON1, false);
	}

	/**
	 * Zieht mit gedrueckter linker Maustaste ueber das Zeichenfeld.
	 */
	public static void drag(ERPanel oPanel, int iFromX, int iFromY, int iToX, int iToY) throws Exception {
		mouse(oPanel, MouseEvent.MOUSE_PRESSED, iFromX, iFromY, MouseEvent.BUTTON1, false);
		// Passes through the midpoint, rounded down. From (100,100) to (300,200) this gives
		// (200,150).
		mouse(oPanel, MouseEvent.MOUSE_DRAGGED, (iFromX + iToX) / 2, (iFromY + iToY) / 2, MouseEvent.NOBUTTON, false);
		mouse(oPanel, MouseEvent.MOUSE_DRAGGED, iToX, iToY, MouseEvent.NOBUTTON, false);
		mouse(oPanel, MouseEvent.MOUSE_RELEASED, iToX, iToY, MouseEvent.BUTTON1, false);
	}
}
