/*
 * Drives the shared editing end to end. The MainFrame under test either hosts through its menu and
 * dialog or connects as client Bob to a ServerStarter. Other users are plain sockets that speak
 * the line protocol: a login prompt, user and passwd lines, then commands starting with three
 * asterisks. Dialogs are answered by GuiHelper.onDialog on a helper thread. Because the network
 * threads update the GUI on their own, assertions poll with waitUntil or block in waitFor under
 * the socket's ten-second timeout. Each test gets a free port in setUp; tearDown closes every
 * participant, disconnects and waits for the network threads.
 */
package network.tests;

import er.ERControl;
import er.ERObjectEntity;

import gui.ChatPanel;
import gui.MainFrame;
import gui.StatusBar;
import gui.UserJTable;
import gui.UserTableModel;
import gui.tests.GuiHelper;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;

import junit.framework.TestCase;

import network.ClientThread;
import network.ServerStarter;

import org.junit.Test;

import panel.Vertex;

/**
 * Tests des Netzwerks: ein MainFrame ist Server wie nach "Als Server starten",
 * die anderen Teilnehmer sind einfache Sockets, die das Protokoll sprechen.
 */
public class NetworkTest extends TestCase {

	/**
	 * host() fills only the port field, so this is the name the hosting frame shows in its own row
	 * of the user table.
	 */
	private static final String HOST = "Server (A)";

	private MainFrame oMainFrame;
	/**
	 * Free port chosen in setUp. The hosting frame, ServerStarter or the fake server binds it, and
	 * every Participant connects to it.
	 */
	private int iPort;
	/**
	 * Every Participant adds itself here in its constructor, so tearDown can close each socket,
	 * including ones from refused logins.
	 */
	private List<Participant> liParticipants = new ArrayList<Participant>();

	/**
	 * Ein Teilnehmer, der das Protokoll ueber einen Socket spricht.
	 */
	private static class Participant {
		private Socket oSocket;
		private BufferedReader oIn;
		private PrintWriter oOut;

		/**
		 * Registers before connecting. The ten-second read timeout turns a missing server line
		 * into a SocketTimeoutException instead of a hung test. The writer flushes on each
		 * println, so every send goes out at once.
		 */
		Participant(int iPort, List<Participant> liParticipants) throws IOException {
			liParticipants.add(this);
			oSocket = new Socket("localhost", iPort);
			oSocket.setSoTimeout(10000);
			oIn = new BufferedReader(new InputStreamReader(oSocket.getInputStream()));
			oOut = new PrintWriter(oSocket.getOutputStream(), true);
		}

		/** Meldet sich an und liefert die Antwort des Servers. */
		String login(String sName, String sPassword) throws IOException {
			// The server opens with the prompt before any credentials are read. The single reply
			// line is then *** Ok, *** Denied or *** UserExists, as the tests expect.
			assertEquals("*** Login", oIn.readLine());
			send("user: " + sName);
			send("passwd: " + sPassword);
			return oIn.readLine();
		}

		void send(String sLine) {
			oOut.println(sLine);
		}

		/** Liest, bis eine Zeile mit dem Anfang kommt. */
		String waitFor(String sStart) throws IOException {
			String sLine;
			// Lines that do not match are skipped. readLine returns null once the server closes,
			// which ends the loop with a failure instead of waiting forever.
			while ((sLine = oIn.readLine()) != null) {
				if (sLine.startsWith(sStart))
					return sLine;
			}
			throw new AssertionError("Verbindung beendet, erwartet: " + sStart);
		}

		/** Verlaesst den Server, wie es ein ClientThread tut. */
		void leave(String sName) throws IOException {
			// Announcing Bye before closing makes this a regular leave. Closing without it is
			// tested separately as a lost connection.
			send("*** Bye " + sName);
			oSocket.close();
		}
	}

	@Override
	protected void setUp() throws Exception {
		// Binding port 0 lets the system pick a free port. It is closed again at once so the
		// server under test can bind it.
		ServerSocket oFree = new ServerSocket(0);
		iPort = oFree.getLocalPort();
		oFree.close();
		oMainFrame = new MainFrame();
	}

	@Override
	protected void tearDown() throws Exception {
		// Teilnehmer zuerst schliessen, sonst wartet der Server beim Trennen auf sie
		for (Participant oParticipant : liParticipants)
			oParticipant.oSocket.close();
		// Waits until the server has dropped every participant and only its own row is left, or
		// until there is no chat panel because the frame is offline. waitUntil gives up after ten
		// seconds without failing the test.
		GuiHelper.waitUntil(() -> table() == null || table().getRowCount() == 1);
		// Disconnects only when the enabled menu item shows that the frame is still online.
		if (GuiHelper.menuItem(oMainFrame, "Verbindung trennen").isEnabled())
			oMainFrame.disconnect();
		// ClientThread haelt seine Streams statisch: erst enden lassen
		for (Thread oThread : Thread.getAllStackTraces().keySet()) {
			if (oThread instanceof ClientThread || oThread instanceof ServerStarter)
				oThread.join(10000);
		}
		oMainFrame.dispose();
	}

	/**
	 * Startet den Server ueber das Menue und den HostDialog.
	 */
	private void host() throws Exception {
		// The watcher must start before the click, because the modal dialog opened by doClick
		// keeps it from returning until the dialog is answered.
		CompletableFuture<JOptionPane> oDialog = GuiHelper.onDialog(JOptionPane.class, p -> {
			// The second text field takes the port. Setting the value to OK_OPTION closes the
			// option pane as if OK had been pressed.
			GuiHelper.findAll(p, JTextField.class).get(1).setText(String.valueOf(iPort));
			p.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
		});
		GuiHelper.menuItem(oMainFrame, "Als Server starten").doClick();
		GuiHelper.dialogDone(oDialog);
		// Hosting counts as done once the chat panel exists and lists exactly one user, the host
		// itself.
		assertTrue(GuiHelper.waitUntil(() -> table() != null && table().getRowCount() == 1));
	}

	/**
	 * Returns null while the frame has no chat panel, which the tests treat as offline.
	 */
	private UserTableModel table() {
		ChatPanel oChatPanel = GuiHelper.find(oMainFrame.getContentPane(), ChatPanel.class);
		return oChatPanel == null ? null : oChatPanel.getTableModel();
	}

	/**
	 * Reads column 1 of the user's row, the drawing state: darf zeichnen, fordert Zeichenrecht or
	 * an empty string. Null means the user is not listed.
	 */
	private String status(String sUser) {
		try {
			int iRow = table().getRowOfUser(sUser);
			return iRow == -1 ? null : (String) table().getValueAt(iRow, 1);
		} catch (ConcurrentModificationException e) {
			// der ClientThread aendert die Tabelle gerade: noch einmal lesen
			return status(sUser);
		}
	}

	private JButton button(String sText) {
		for (JButton oButton : GuiHelper.findAll(oMainFrame.getContentPane(), JButton.class)) {
			if (oButton.getText().equals(sText))
				return oButton;
		}
		throw new IllegalArgumentException(sText);
	}

	/**
	 * Waehlt die Zeile des Nutzers aus, klickt rechts und liefert den Menuepunkt des Popups.
	 */
	private JMenuItem popupItem(String sUser, String sText) throws Exception {
		UserJTable oTable = GuiHelper.find(oMainFrame.getContentPane(), UserJTable.class);
		int iRow = table().getRowOfUser(sUser);
		oTable.setRowSelectionInterval(iRow, iRow);
		Rectangle oCell = oTable.getCellRect(iRow, 0, true);
		// Right button with the popup-trigger flag set, so a listener that checks isPopupTrigger,
		// as PopupListener does, opens the menu at the selected cell.
		GuiHelper.mouse(oTable, MouseEvent.MOUSE_PRESSED, oCell.x + 5, oCell.y + 5, MouseEvent.BUTTON3, true);
		// The popup just opened is the first element of the current menu selection path.
		JPopupMenu oPopup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
		for (JMenuItem oItem : GuiHelper.findAll(oPopup, JMenuItem.class)) {
			if (oItem.getText().equals(sText))
				return oItem;
		}
		throw new IllegalArgumentException(sText);
	}

	private Participant join(String sName) throws Exception {
		// A join counts as done only when the login is accepted and the user's row appears in the
		// host's table.
		Participant oParticipant = new Participant(iPort, liParticipants);
		assertEquals("*** Ok", oParticipant.login(sName, "test"));
		assertTrue(GuiHelper.waitUntil(() -> status(sName) != null));
		return oParticipant;
	}

	/**
	 * Startet einen Server wie NetworkControl, dessen Diagramm eine Entitaet enthaelt,
	 * und meldet den Server-Nutzer "Host (A)" mit einem Socket an.
	 */
	private Participant serverWithHost() throws Exception {
		// This second frame only supplies an ERControl holding one entity at 200,100. The server
		// keeps using that control after the frame is disposed, and the one-second pause gives
		// ServerStarter time to open the port.
		MainFrame oHostFrame = new MainFrame();
		oHostFrame.getPanel().getERControl().createEntity(new Vertex(200, 100));
		new ServerStarter(iPort, "test", "Host (A)", oHostFrame.getPanel().getERControl()).start();
		oHostFrame.dispose();
		GuiHelper.pause(1000);
		// The server user logs in over a socket like any participant, so the test can act for it
		// by sending protocol lines.
		Participant oHost = new Participant(iPort, liParticipants);
		assertEquals("*** Ok", oHost.login("Host (A)", "test"));
		return oHost;
	}

	/**
	 * Verbindet sich ueber das Menue und den ClientDialog als "Bob".
	 */
	private void connect(String sPassword) throws Exception {
		// The client dialog's text fields, in order: user name, host, port and password.
		CompletableFuture<JOptionPane> oDialog = GuiHelper.onDialog(JOptionPane.class, p -> {
			List<JTextField> liFields = GuiHelper.findAll(p, JTextField.class);
			liFields.get(0).setText("Bob");
			liFields.get(1).setText("localhost");
			liFields.get(2).setText(String.valueOf(iPort));
			liFields.get(3).setText(sPassword);
			p.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
		});
		GuiHelper.menuItem(oMainFrame, "Zum Server verbinden").doClick();
		GuiHelper.dialogDone(oDialog);
	}

	@Test
	public void testJoinAsClient() throws Exception {
		serverWithHost();
		// A wrong password must leave the frame offline, with the error in the status bar and
		// connecting still possible.
		connect("falsch");
		assertEquals("Fehler, Client konnte nicht am Server angemeldet werden.", GuiHelper.statusText(oMainFrame));
		assertTrue(GuiHelper.menuItem(oMainFrame, "Zum Server verbinden").isEnabled());

		connect("test");
		// After a good login the client lists the host, who holds the drawing right, and itself.
		// It also receives the host's diagram, so the entity at 200,100 is found at 210,110.
		assertTrue(GuiHelper.waitUntil(() -> table() != null && "darf zeichnen".equals(status("Host (A)"))));
		assertTrue(GuiHelper.waitUntil(() -> status("Bob") != null));
		ERControl oERControl = oMainFrame.getPanel().getERControl();
		assertTrue(GuiHelper.waitUntil(() -> oERControl.getObjectAt(new Vertex(210, 110)) != null));
		// A client without the drawing right has the drawing tools and New disabled.
		assertFalse(GuiHelper.toolButton(oMainFrame, "entitaet").isEnabled());
		assertFalse(GuiHelper.menuItem(oMainFrame, "Neu").isEnabled());
	}

	@Test
	public void testClientDrawsAndIsBanned() throws Exception {
		Participant oHost = serverWithHost();
		connect("test");
		assertTrue(GuiHelper.waitUntil(() -> table() != null && status("Bob") != null));

		// mit dem Zeichenrecht zeichnet Bob, der Server sieht es
		button("Zeichnen").doClick();
		// Zeichnen sends a request with status 1. Granting it with Allow enables the entity tool
		// on the client.
		assertEquals("*** Status 1 Bob", oHost.waitFor("*** Status 1"));
		oHost.send("*** Allow 1 Bob");
		assertTrue(GuiHelper.waitUntil(() -> GuiHelper.toolButton(oMainFrame, "entitaet").isEnabled()));
		GuiHelper.toolButton(oMainFrame, "entitaet").doClick();
		// A click with the entity tool creates an entity, which reaches the server as a
		// create_object XML change.
		GuiHelper.click(oMainFrame.getPanel(), 400, 300);
		assertTrue(oHost.waitFor("*** XML").startsWith("*** XML create_object"));
		// Fertig gives the right back with status 0.
		button("Fertig").doClick();
		assertEquals("*** Status 0 Bob", oHost.waitFor("*** Status 0"));

		// verbannt: Bob ist offline und liest den Grund
		oHost.send("*** Kick Bob *** Benutzer Bob wurde verbannt.( Spam)");
		assertTrue(GuiHelper.waitUntil(() -> GuiHelper.statusText(oMainFrame).contains("Spam")));
		assertNull(GuiHelper.find(oMainFrame.getContentPane(), ChatPanel.class));
		assertEquals("*** Bye Bob", oHost.waitFor("*** Bye"));
	}

	@Test
	public void testServerClosesDuringLogin() throws Exception {
		// ein Server, der nach den Anmeldedaten ohne Antwort schliesst
		ServerSocket oServer = new ServerSocket(iPort);
		CompletableFuture.runAsync(() -> {
			try (Socket oSocket = oServer.accept()) {
				new PrintWriter(oSocket.getOutputStream(), true).println("*** Login");
				BufferedReader oIn = new BufferedReader(new InputStreamReader(oSocket.getInputStream()));
				oIn.readLine();
				oIn.readLine();
				oServer.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});
		// connect runs on a pool thread with a 20-second limit, so a client that hangs on the
		// closed server fails the test instead of blocking it.
		CompletableFuture.runAsync(() -> {
			try {
				connect("test");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).get(20, TimeUnit.SECONDS);
		assertEquals("Fehler, Client konnte nicht am Server angemeldet werden.", GuiHelper.statusText(oMainFrame));
	}

	@Test
	public void testHost() throws Exception {
		host();
		// The host starts with the drawing right and enabled tools. Disconnect is enabled and
		// starting another server is disabled.
		assertTrue(GuiHelper.waitUntil(() -> "darf zeichnen".equals(status(HOST))));
		assertTrue(GuiHelper.toolButton(oMainFrame, "entitaet").isEnabled());
		assertTrue(GuiHelper.menuItem(oMainFrame, "Verbindung trennen").isEnabled());
		assertFalse(GuiHelper.menuItem(oMainFrame, "Als Server starten").isEnabled());
	}

	@Test
	public void testRefusedLogins() throws Exception {
		host();
		// Each refused login uses a fresh connection, and the server answers it with one line.
		assertEquals("*** Denied", new Participant(iPort, liParticipants).login("Bob", "falsch"));
		// der Name des Servers ist vergeben; danach nimmt der Server weiter Nutzer an
		assertEquals("*** UserExists", new Participant(iPort, liParticipants).login(HOST, "test"));
		// The pause lets the server finish the refused connections. Bob's join then shows the
		// server still accepts users.
		GuiHelper.pause(200);
		join("Bob").leave("Bob");
	}

	@Test
	public void testJoinGetsUsersAndDiagram() throws Exception {
		// An entity drawn before hosting must reach a user who joins later.
		GuiHelper.toolButton(oMainFrame, "entitaet").doClick();
		GuiHelper.click(oMainFrame.getPanel(), 100, 100);
		host();

		Participant oBob = join("Bob");
		// The order a joining user receives: the server user as SUJoin, the holder of the drawing
		// right, the complete document, then its own Join.
		assertEquals("*** SUJoin " + HOST, oBob.waitFor("*** "));
		assertEquals("*** Allow 1 " + HOST, oBob.waitFor("*** Allow"));
		String sDocument = oBob.waitFor("*** XML");
		assertTrue(sDocument.startsWith("*** XML " + ERControl.ACTION_CODE_COMPLETE_DOC));
		assertTrue(sDocument.contains("class er.ERObjectEntity"));
		assertEquals("*** Join Bob", oBob.waitFor("*** Join"));
		// A new user has no drawing state, shown as an empty string.
		assertEquals("", status("Bob"));
		oBob.leave("Bob");
		// Bye removes Bob's row from the host's table.
		assertTrue(GuiHelper.waitUntil(() -> status("Bob") == null));
	}

	@Test
	public void testOpenIsShared() throws Exception {
		MainFrame oOtherFrame = new MainFrame();
		oOtherFrame.getPanel().getERControl().createEntity(new Vertex(200, 100));
		// Another frame writes a file with one entity. The hosting frame starts empty, so Bob's
		// first document has no entity.
		File oFile = File.createTempFile("geteilt", ".sherd");
		oFile.deleteOnExit();
		oOtherFrame.getPanel().getERControl().documentToFile(oFile.getPath());
		oOtherFrame.dispose();
		host();
		Participant oBob = join("Bob");
		assertFalse(oBob.waitFor("*** XML").contains("class er.ERObjectEntity"));

		// Opening the file on the host must send the whole new document to Bob as a
		// complete-document change.
		GuiHelper.menuWithFile(oMainFrame, "Öffnen...", oFile);
		String sDocument = oBob.waitFor("*** XML");
		assertTrue(sDocument.startsWith("*** XML " + ERControl.ACTION_CODE_COMPLETE_DOC));
		assertTrue(sDocument.contains("class er.ERObjectEntity"));
		oBob.leave("Bob");
	}

	@Test
	public void testLoginNotFinished() throws Exception {
		host();
		Participant oBob = join("Bob");
		// This connection reads the prompt but never sends credentials.
		Participant oWaiting = new Participant(iPort, liParticipants);
		assertEquals("*** Login", oWaiting.oIn.readLine());

		// Aenderung und Nachricht gehen an die Angemeldeten, nicht an den Wartenden
		ERControl oERControl = oMainFrame.getPanel().getERControl();
		// Bob's change and chat line are sent while the other login is unfinished. The chat text
		// appearing on the host shows that the waiting connection does not stall the server.
		oBob.send("*** XML create_object" + ERControl.SPLIT_CODE_ACTION
				+ new ERObjectEntity(new Vertex(200, 100), 5, null, oERControl).makeStringToSend());
		oBob.send("*** ChatmsgBob: Hallo");
		JTextArea oOutput = GuiHelper.find(GuiHelper.find(oMainFrame.getContentPane(), ChatPanel.class), JTextArea.class);
		assertTrue(GuiHelper.waitUntil(() -> oOutput.getText().contains("Bob: Hallo")));

		// ohne Anmeldedaten beendet: abgelehnt und geschlossen
		oWaiting.oSocket.shutdownOutput();
		assertEquals("*** Denied", oWaiting.oIn.readLine());
		assertNull(oWaiting.oIn.readLine());
		oBob.leave("Bob");
	}

	@Test
	public void testChat() throws Exception {
		host();
		Participant oBob = join("Bob");

		// A chat line is Chatmsg followed directly by the sender, a colon and the text.
		oBob.send("*** ChatmsgBob: Hallo");
		JTextField oInput = GuiHelper.find(GuiHelper.find(oMainFrame.getContentPane(), ChatPanel.class), JTextField.class);
		oInput.setText("Willkommen");
		button("senden").doClick();

		// The host's message reaches Bob, and both messages appear in the host's chat area.
		assertEquals("*** Chatmsg" + HOST + ": Willkommen", oBob.waitFor("*** Chatmsg" + HOST));
		JTextArea oOutput = GuiHelper.find(GuiHelper.find(oMainFrame.getContentPane(), ChatPanel.class), JTextArea.class);
		assertTrue(GuiHelper.waitUntil(() -> oOutput.getText().contains(HOST + ": Willkommen")));
		assertTrue(oOutput.getText().contains("Bob: Hallo"));
		oBob.leave("Bob");
	}

	/**
	 * Bob fordert das Zeichenrecht an, der Server gibt es mit "Naechster" weiter.
	 */
	private Participant bobGetsRight() throws Exception {
		host();
		Participant oBob = join("Bob");
		// Bob requests the right with status 1. Naechster passes the right to the user who
		// requested it.
		oBob.send("*** Status 1 Bob");
		assertTrue(GuiHelper.waitUntil(() -> "fordert Zeichenrecht".equals(status("Bob"))));
		button("Naechster").doClick();
		assertEquals("*** Allow 1 Bob", oBob.waitFor("*** Allow 1 Bob"));
		return oBob;
	}

	@Test
	public void testDrawingRight() throws Exception {
		Participant oBob = bobGetsRight();
		assertTrue(GuiHelper.waitUntil(() -> "darf zeichnen".equals(status("Bob"))));
		// Once Bob has the right, the host's state is empty and its drawing tools are disabled.
		assertEquals("", status(HOST));
		assertFalse(GuiHelper.toolButton(oMainFrame, "entitaet").isEnabled());

		// Was Bob zeichnet, erscheint beim Server
		ERControl oERControl = oMainFrame.getPanel().getERControl();
		// Bob's create_object for an entity at 200,100 with index 5 must appear in the host's
		// diagram, found at 210,110.
		oBob.send("*** XML create_object" + ERControl.SPLIT_CODE_ACTION
				+ new ERObjectEntity(new Vertex(200, 100), 5, null, oERControl).makeStringToSend());
		assertTrue(GuiHelper.waitUntil(() -> oERControl.getObjectAt(new Vertex(210, 110)) != null));

		// Bob ist fertig, der Server nimmt das Recht zurueck
		oBob.send("*** Status 0 Bob");
		assertTrue(GuiHelper.waitUntil(() -> "".equals(status("Bob"))));
		button("Zeichnen").doClick();
		assertTrue(GuiHelper.waitUntil(() -> "fordert Zeichenrecht".equals(status(HOST))));
		button("Naechster").doClick();
		assertTrue(GuiHelper.waitUntil(() -> GuiHelper.toolButton(oMainFrame, "entitaet").isEnabled()));
		assertEquals("darf zeichnen", status(HOST));
		oBob.leave("Bob");
	}

	@Test
	public void testLostConnectionFreesRight() throws Exception {
		Participant oBob = bobGetsRight();
		// erst mit der naechsten Zeile des Servers ist das Zeichenrecht auch dort vergeben
		button("senden").doClick();
		oBob.waitFor("*** Chatmsg");

		// Bob bricht ab, ohne sich abzumelden: ein Neuer sieht ihn weder zeichnen noch fordern
		oBob.oSocket.close();
		assertTrue(GuiHelper.waitUntil(() -> status("Bob") == null));
		Participant oCarol = join("Carol");
		String sLine;
		// Every line before the document must not name Bob, neither as holder of the right nor as
		// a requester.
		while (!(sLine = oCarol.oIn.readLine()).startsWith("*** XML"))
			assertFalse(sLine, sLine.endsWith(" Bob"));
		oCarol.leave("Carol");
	}

	@Test
	public void testBan() throws Exception {
		host();
		Participant oBob = join("Bob");

		// sich selbst zu verbannen wird abgelehnt
		CompletableFuture<JOptionPane> oRefusal = GuiHelper.onDialog(JOptionPane.class,
				p -> p.setValue(Integer.valueOf(JOptionPane.OK_OPTION)));
		// The popup on the host's own row must refuse, with a message saying the host cannot ban
		// itself.
		popupItem(HOST, "Vom Server Verbannen").doClick();
		assertTrue(((JLabel) GuiHelper.dialogDone(oRefusal).getMessage()).getText().contains("nicht selbst"));

		// The reason field is filled with Spam. The kick line then sent to Bob must carry it.
		CompletableFuture<JOptionPane> oReason = GuiHelper.onDialog(JOptionPane.class, p -> {
			GuiHelper.find(p, JTextField.class).setText("Spam");
			p.setValue(Integer.valueOf(JOptionPane.OK_OPTION));
		});
		popupItem("Bob", "Vom Server Verbannen").doClick();
		GuiHelper.dialogDone(oReason);
		String sKick = oBob.waitFor("*** Kick");
		assertTrue(sKick.startsWith("*** Kick Bob *** "));
		assertTrue(sKick.contains("Spam"));
		oBob.leave("Bob");
		assertTrue(GuiHelper.waitUntil(() -> status("Bob") == null));
	}

	/**
	 * Trennt die Verbindung des Servers mit dem Menuepunkt, waehrend Bob verbunden ist.
	 */
	private void checkDisconnect(JMenuItem oItem) throws Exception {
		// Bob waits for his kick and leaves on a pool thread, so he can answer while the click is
		// still disconnecting.
		Participant oBob = join("Bob");
		CompletableFuture<String> oKick = CompletableFuture.supplyAsync(() -> {
			try {
				String sKick = oBob.waitFor("*** Kick Bob");
				oBob.leave("Bob");
				return sKick;
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});
		oItem.doClick();

		// Disconnecting must kick Bob with a lost-connection message and return the frame to
		// offline. Offline means no chat panel, disconnect disabled, hosting possible again and
		// OffLine in the tooltip of the status bar's second label.
		assertTrue(GuiHelper.dialogDone(oKick).contains("Verbindung zum Server verloren"));
		assertNull(GuiHelper.find(oMainFrame.getContentPane(), ChatPanel.class));
		assertFalse(GuiHelper.menuItem(oMainFrame, "Verbindung trennen").isEnabled());
		assertTrue(GuiHelper.menuItem(oMainFrame, "Als Server starten").isEnabled());
		assertTrue(GuiHelper.findAll(GuiHelper.find(oMainFrame.getContentPane(), StatusBar.class), JLabel.class)
				.get(1).getToolTipText().contains("OffLine"));
	}

	@Test
	public void testDisconnectWithMenu() throws Exception {
		host();
		checkDisconnect(GuiHelper.menuItem(oMainFrame, "Verbindung trennen"));
	}

	@Test
	public void testDisconnectWithPopup() throws Exception {
		host();
		checkDisconnect(popupItem(HOST, "Verbindung zum Server trennen"));
	}
}
