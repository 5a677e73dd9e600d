/*
 * Builds the main window around a drawing panel and acts as the hub that the menus, the tool
 * panel, the network layer and the drawing panel call back into. The constructor creates the
 * panels, then the menu (whose MenuActionListener needs the panel and status bar), then the
 * layout, and only after that registers the listener as window listener. Starting a server or
 * client opens a dialog, builds a NetworkControl, hands it to the panel's ERControl and switches
 * the chat panel, status bar and menu items to online, and disconnect reverses this. The save item
 * and the fast bar save button are enabled by documentChanged and disabled again by newFile,
 * openFile and saveFile. Drawing rights received over the network switch the window between draw,
 * wait and standard modes, which lock or unlock the editing controls.
 */
package gui;

import er.ERLineWithText;
import er.ERObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import network.NetworkControl;
import network.NetworkException;
import network.NetworkInterface;

import panel.ERPanel;

/**
 * Die Startseite des Programmes.
 * Enthaelt das Zeichenfeld <b>OPanel</b>.
 *
 */
public class MainFrame extends JFrame
    implements MenuMainFrameInterface, MainFrameToolBarInterface,
    NetworkInterface, ERObjectSettingsInterface,
    MainFrameDocumentChangedInterface
{
  /**
   * UID
   */
  private static final long serialVersionUID = 13490808383L;

  /**
   * Werkzeugleiste.
   */
  private ToolPanel oToolPanel;

  /**
   * Chatpanel.
   */
  private ChatPanel oChatPanel;

  /**
   * Status bar shared with the tool panel and the menu listener; setMessageStatusBar writes all
   * user feedback here, and it shows the online flag.
   */
  private StatusBar oStatusbar;

  /**
   * Button bar at the top of the frame; its buttons use the same MenuActionListener as the menu
   * items, and its new, delete, select-all, save and undo buttons are toggled alongside the
   * matching menu items.
   */
  private FastBar oFastbar;

  /**
   * Container at the bottom of the frame: index 0 holds the status bar from createLayout, index 1
   * the chat panel added by setOnlineStatus, which disconnect removes by that index.
   */
  private JPanel oChatstatusPanel;

  /**
   * Created fresh in each setOnlineStatus call for the current chat panel and role, and handed to
   * the tool panel until disconnect removes it.
   */
  private NetworkSettings oNetworkSettings;

  /**
   * Listener fuer das aktivieren der Menuefelder
   */
  private MenuActionListener menuActionListener;

  /**
   * Zeichenfeld.
   */
  private ERPanel oPanel;

  /**
   * NetworkKontrolle
   */
  private NetworkControl oNetworkControl;

  /**
   * Menuefelder
   */
  private JMenuItem menuItemSave, menuItemExport, menuItemConnServer, menuItemConnClient,
      menuItemDisconnect, menuItemUndo, menuItemRedo, menuItemSelectAll, menuItemDeleteObject;

  /**
   * true, wenn dieses Programm als Server laeuft
   */
  private boolean bServer;

  /**
   * Eigener Nutzername
   */
  private String sUserName;

  /**
   * Static suffix appended to the frame title by the constructor and by newFile.
   */
  private static String sSherdTitel = "";

  // min Groesse
  /**
   * minimale Groesse
   */
  private Dimension oMFminDimension = new Dimension(800, 600);

  /**
   * Mode value passed as first argument to NetworkControl by startServer.
   */
  private final int iStartServer = 1;
  /**
   * Mode value passed as first argument to NetworkControl by startClient, together with the server
   * address.
   */
  private final int iStartClient = 2;

  /**
   * Kept as a field so that setLockMode can disable "new" while editing is locked.
   */
  private JMenuItem menuItemNew;

  /**
   * Kept as a field so that setLockMode can disable "open" while editing is locked.
   */
  private JMenuItem menuItemopen;

  private JMenuItem menuItemClose;

  // Konstruktor
  /**
   * Erstellt ein neues MainFrame.
   */
  public MainFrame()
  {

    // The title is set again later by newFile, openFile and saveFile through setShERDTitel.
    super("ShERD" + MainFrame.sSherdTitel);

    // The splash is shown before any component is built and hidden only after pack, so it covers
    // the whole setup.
    final Splash oSplash = new Splash();
    oSplash.showSplash();

    final Image image = new ImageIcon(this.getClass().getResource("/picture/icon.gif")).getImage();
    this.setIconImage(image);

    // The size is applied before centering so that setLocationRelativeTo(null) centers a frame of
    // 800 by 600 rather than a zero-sized one.
    this.setSize(this.oMFminDimension); // Frame Size
    this.setLocationRelativeTo(null); // Setze Frame an zentrale Position
    // Order matters: createMenu passes oPanel and oStatusbar into the MenuActionListener and
    // attaches it to oFastbar, so createPanels must run first; createLayout then places the
    // components both have built.
    this.createPanels();
    this.createMenu();
    this.createLayout();
    this.setMinimumSize(this.oMFminDimension);
    // Closing the window does nothing by itself; the MenuActionListener registered on the next
    // line as window listener decides how a close request is handled.
    this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    this.addWindowListener(this.menuActionListener);
    this.pack(); // Ordnet die Komponenten

    // Gives the drawing panel keyboard focus once the frame is packed, so its key handling works
    // without a first click.
    this.oPanel.requestFocus();


    oSplash.hideSplash();
    this.setVisible(true); // Setzt den MainFrame Sichtbar
  }

  // Erstellt Haupttoolpunkte
  /**
   * Erstellt die verschiedenen Panel fuer Netzwerk, Zeichenfeld und Statusbar.
   */
  private void createPanels()
  {
    // The status bar and fast bar have no dependencies and are created first.
    this.oStatusbar = new StatusBar();

    this.oFastbar = new FastBar();

    // The drawing panel receives this frame, which it can use through the interfaces MainFrame
    // implements.
    this.oPanel = new ERPanel(this);

    // The tool panel needs the panel and status bar built above, so it is created last.
    this.oToolPanel = new ToolPanel(this, this.oStatusbar, this.oPanel);
  }

  // Creates Menubar
  /**
   * Erstellt die MenuBar mit den Untermenues und den dazugehoerigen JMenuItems.
   * Bei jedem Item wird ein ActionCommand gesetzt und der MenuActionListener
   * hinzugefuegt.
   */
  private void createMenu()
  {
    // This icon value is overwritten for every item below before it is used.
    ImageIcon icon = new ImageIcon(this.getClass().getResource("/picture/icon_save.png"));

    // One listener serves every menu item, the fast bar and the window; it tells the sources apart
    // by the action command strings set below.
    this.menuActionListener = new MenuActionListener(this.oPanel, this, this.oStatusbar);
    this.oFastbar.addActionListener(this.menuActionListener);

    // MenuBar erstellen
    final JMenuBar menuBar = new JMenuBar();

    /******************************************************************************
     * Datei ***
     ******************************************************************************/
    final JMenu jMenuFile = new JMenu("Datei");

    // The File menu groups file handling, network connection and exit, separated by separators.
    this.menuItemNew = new JMenuItem("Neu");
    // Tastenkuerzel setzen (Strg + N)
    this.menuItemNew.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
        ActionEvent.CTRL_MASK));
    this.menuItemNew.setToolTipText("Erstellt ein neues Diagramm.");
    // The action command is the key the listener dispatches on; renaming it here without changing
    // the listener breaks the item.
    this.menuItemNew.setActionCommand("neu");
    this.menuItemNew.addActionListener(this.menuActionListener);
    // Bild fuer das MenuItem
    icon = new ImageIcon(this.getClass().getResource("/picture/icon_new.png"));
    this.menuItemNew.setIcon(icon);
    jMenuFile.add(this.menuItemNew);

    // Opens an existing diagram; on success the listener calls back into openFile.
    this.menuItemopen = new JMenuItem("Öffnen...");
    this.menuItemopen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
        ActionEvent.CTRL_MASK));
    this.menuItemopen.setActionCommand("oeffnen");
    this.menuItemopen.addActionListener(this.menuActionListener);
    // Bild fuer das MenuItem
    icon = new ImageIcon(this.getClass().getResource("/picture/icon_open.png"));
    this.menuItemopen.setIcon(icon);
    jMenuFile.add(this.menuItemopen);
    jMenuFile.addSeparator();

    // Starts disabled; documentChanged and newChange enable it, and newFile, openFile and saveFile
    // disable it again.
    this.menuItemSave = new JMenuItem("Speichern");
    this.menuItemSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
        ActionEvent.CTRL_MASK));
    this.menuItemSave.setActionCommand("speichern");
    this.menuItemSave.addActionListener(this.menuActionListener);
    // Bild fuer das MenuItem
    icon = new ImageIcon(this.getClass().getResource("/picture/icon_save.png"));
    this.menuItemSave.setDisabledIcon(new ImageIcon(this.getClass().getResource(
        "/picture/icon_save_edit.png")));
    this.menuItemSave.setIcon(icon);
    // A fresh window has no changes to save, so the item stays off until the first document
    // change.
    this.menuItemSave.setEnabled(false);
    jMenuFile.add(this.menuItemSave);

    // Save as stays enabled at all times, unlike Save.
    final JMenuItem menuItemSaveAs = new JMenuItem("Speichern unter...");
    menuItemSaveAs.setActionCommand("speichernAls");
    menuItemSaveAs.addActionListener(this.menuActionListener);
    // Bild fuer das MenuItem
    icon = new ImageIcon(this.getClass().getResource("/picture/icon_save_as.png"));
    menuItemSaveAs.setDisabledIcon(new ImageIcon(this.getClass().getResource(
        "/picture/icon_save_edit.png")));
    menuItemSaveAs.setIcon(icon);
    jMenuFile.add(menuItemSaveAs);

    jMenuFile.addSeparator();

    // Export reports back through exportFile with the chosen path.
    this.menuItemExport = new JMenuItem("Exportieren...");
    this.menuItemExport.setActionCommand("exportieren");
    this.menuItemExport.addActionListener(this.menuActionListener);
    // Bild fuer das MenuItem
    icon = new ImageIcon(this.getClass().getResource("/picture/icon_export.png"));
    this.menuItemExport.setIcon(icon);
    jMenuFile.add(this.menuItemExport);

    jMenuFile.addSeparator();

    // Both connect items are disabled by setOnlineStatus and re-enabled by disconnect, so only one
    // connection can be opened from the menu at a time.
    this.menuItemConnServer = new JMenuItem("Als Server starten");
    this.menuItemConnServer.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H,
        ActionEvent.CTRL_MASK));
    this.menuItemConnServer.setActionCommand("hosten");
    this.menuItemConnServer.addActionListener(this.menuActionListener);
    // Bild fuer das MenuItem
    icon = new ImageIcon(this.getClass().getResource("/picture/icon_server.png"));
    this.menuItemConnServer.setIcon(icon);
    jMenuFile.add(this.menuItemConnServer);

    this.menuItemConnClient = new JMenuItem("Zum Server verbinden");
    this.menuItemConnClient.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_J,
        ActionEvent.CTRL_MASK));
    this.menuItemConnClient.setActionCommand("connect");
    this.menuItemConnClient.addActionListener(this.menuActionListener);
    // Bild fuer das MenuItem
    icon = new ImageIcon(this.getClass().getResource("/picture/icon_host.png"));
    this.menuItemConnClient.setIcon(icon);
    jMenuFile.add(this.menuItemConnClient);

    jMenuFile.addSeparator();

    // Disconnect starts disabled and is enabled only by setOnlineStatus.
    this.menuItemDisconnect = new JMenuItem("Verbindung trennen");
    this.menuItemDisconnect.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T,
        ActionEvent.CTRL_MASK));
    this.menuItemDisconnect.setActionCommand("trennen");
    this.menuItemDisconnect.addActionListener(this.menuActionListener);
    // Bild fuer das MenuItem
    icon = new ImageIcon(this.getClass().getResource("/picture/icon_disconnect.png"));
    this.menuItemDisconnect.setIcon(icon);
    this.menuItemDisconnect.setEnabled(false);
    this.menuItemDisconnect.setDisabledIcon(new ImageIcon(this.getClass().getResource(
        "/picture/icon_progress_stop.png")));
    jMenuFile.add(this.menuItemDisconnect);

    jMenuFile.addSeparator();

    // The exit action goes through the same listener as the window close button.
    final JMenuItem menuItemExit = new JMenuItem("Programm beenden");
    menuItemExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
        ActionEvent.CTRL_MASK));
    menuItemExit.setActionCommand("ende");
    menuItemExit.addActionListener(this.menuActionListener);
    // Bild fuer das MenuItem
    icon = new ImageIcon(this.getClass().getResource("/picture/icon_exit.png"));
    menuItemExit.setIcon(icon);
    jMenuFile.add(menuItemExit);

    /******************************************************************************
     * Bearbeiten ***
     ******************************************************************************/
    final JMenu jmenuEdit = new JMenu("Bearbeiten");

    // Select all and delete are disabled by setLockMode while editing is locked.
    this.menuItemSelectAll = new JMenuItem("Alle Objekte auswählen");
    this.menuItemSelectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,
        ActionEvent.CTRL_MASK));
    this.menuItemSelectAll.setActionCommand("selectAll");
    this.menuItemSelectAll.addActionListener(this.menuActionListener);
    // Bild fuer das MenuItem
    icon = new ImageIcon(this.getClass().getResource("/picture/icon_select_all.png"));
    this.menuItemSelectAll.setIcon(icon);
    jmenuEdit.add(this.menuItemSelectAll);

    // Dispatched by the listener as "delete", which can end up in deleteObject below.
    this.menuItemDeleteObject = new JMenuItem("Selektierte Objekte löschen");
    this.menuItemDeleteObject.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,
        ActionEvent.CTRL_MASK));
    this.menuItemDeleteObject.setActionCommand("delete");
    this.menuItemDeleteObject.addActionListener(this.menuActionListener);
    // Bild fuer das MenuItem
    icon = new ImageIcon(this.getClass().getResource("/picture/icon_delete.png"));
    this.menuItemDeleteObject.setIcon(icon);
    jmenuEdit.add(this.menuItemDeleteObject);

    /******************************************************************************
     * Hilfe ***
     ******************************************************************************/
    final JMenu jMenuHelp = new JMenu("Hilfe");

    // F2 and F1 are used without a modifier, unlike the Ctrl shortcuts above.
    final JMenuItem jMenuManual = new JMenuItem("Anleitung");
    jMenuManual.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
    jMenuManual.setActionCommand("about");
    jMenuManual.addActionListener(this.menuActionListener);
    // Bild fuer das MenuItem
    icon = new ImageIcon(this.getClass().getResource("/picture/icon_help.png"));
    jMenuManual.setIcon(icon);
    jMenuHelp.add(jMenuManual);

    final JMenuItem menuItemInfo = new JMenuItem("Info");
    menuItemInfo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    menuItemInfo.setActionCommand("info");
    menuItemInfo.addActionListener(this.menuActionListener);
    // Bild fuer das MenuItem
    icon = new ImageIcon(this.getClass().getResource("/picture/icon_info.png"));
    menuItemInfo.setIcon(icon);
    jMenuHelp.add(menuItemInfo);

    // MenuPunkte zur MemuBar hinzufuegen
    menuBar.add(jMenuFile);
    menuBar.add(jmenuEdit);
    menuBar.add(jMenuHelp);

    // The menu bar is installed only after all three menus are filled.
    this.setJMenuBar(menuBar);
  }

  // Erstellt Layout im Mainframe
  /**
   * Richte das Layout im MainFrame ein.
   */
  private void createLayout()
  {
    // BorderLayout regions: drawing panel in a scroll pane in the centre, tool panel west, fast
    // bar north, status and chat container south.
    this.setLayout(new BorderLayout());

    this.oChatstatusPanel = new JPanel(new BorderLayout());
    this.oChatstatusPanel.add(this.oStatusbar, BorderLayout.SOUTH);

    // The scroll pane lets the drawing panel grow beyond the visible frame area.
    final JScrollPane oScrollPane = new JScrollPane(this.oPanel);

    this.add(oScrollPane, BorderLayout.CENTER);

    this.add(this.oToolPanel, BorderLayout.WEST);
    // The chat panel is added later into the centre of this container, above the status bar.
    this.add(this.oChatstatusPanel, BorderLayout.SOUTH);
    this.add(this.oFastbar, BorderLayout.NORTH);
  }

  /**
   * Startet einen Server.
   */
  @Override
  public void startServer()
  {
    // The dialog is modal in use: getChoice is read right after construction, so the user's answer
    // is already known there.
    final HostDialog hD = new HostDialog();
    // The role is stored before the dialog answer is checked and is passed to the new ChatPanel
    // and NetworkSettings.
    this.bServer = true;

    if (hD.getChoice() == JOptionPane.OK_OPTION)
    {
      this.oChatPanel = new ChatPanel(this.bServer);
      try
      {
        // Mode iStartServer, the chosen port, no server address, the password and the user name,
        // plus this frame and the panel's ERControl as callback targets.
        this.oNetworkControl =
            new NetworkControl(this.iStartServer,
                hD.getPort(), null, hD.getPassword(), hD.getName(), this, this.oPanel
                    .getERControl());

      } catch (final NetworkException e)
      {
        // On failure the method returns before wiring ERControl or going online, so the menu stays
        // in offline state.
        this
            .setMessageStatusBar("Fehler, Server konnte nicht gestartet werden.");
        e.printStackTrace();
        return;
      }
      // ERControl receives the network control only after it was built, so diagram changes can be
      // forwarded over the connection.
      this.oPanel.getERControl().setNetworkControlInterface(this.oNetworkControl);

      // sUserName must be set before setOnlineStatus, which adds it to the chat panel.
      this.sUserName = hD.getName();
      this.setOnlineStatus();
      // The server starts with drawing rights, so the panel is unlocked at once.
      this.setDrawMode();
      this.setMessageStatusBar("Server wurder erfolgreich erstellt.");
    }
  }

  /**
   * true locks the panel and disables select all, delete, new and open in the menu and fast bar;
   * false re-enables these controls but leaves the panel mode to the caller, which setDrawMode
   * does through the tool panel.
   */
  private void setLockMode(final boolean bSet)
  {
    if (bSet)
    {
      this.oPanel.enterLockedMode();
      this.menuItemSelectAll.setEnabled(false);
      this.menuItemDeleteObject.setEnabled(false);
      this.menuItemNew.setEnabled(false);
      this.menuItemopen.setEnabled(false);
      this.oFastbar.setNewButton(false);
      this.oFastbar.setDeleteButton(false);
      this.oFastbar.setSelectAllButton(false);
    } else
    {
      this.menuItemSelectAll.setEnabled(true);
      this.menuItemDeleteObject.setEnabled(true);
      this.menuItemNew.setEnabled(true);
      this.menuItemopen.setEnabled(true);
      this.oFastbar.setNewButton(true);
      this.oFastbar.setDeleteButton(true);
      this.oFastbar.setSelectAllButton(true);
    }
  }

  /**
   * Der Client verbindet sich mit dem Server.
   */
  @Override
  public void startClient()
  {
    // Same flow as startServer, but the dialog also supplies the server address and the role is
    // client.
    final ClientDialog cD = new ClientDialog();
    this.bServer = false;

    if (cD.getChoice() == JOptionPane.OK_OPTION)
    {
      this.oChatPanel = new ChatPanel(this.bServer);
      try
      {
        // Mode iStartClient with port, server address, password and name; a NetworkException
        // leaves the frame offline.
        this.oNetworkControl =
            new NetworkControl(this.iStartClient, cD.getPort(), cD.getServerIP(),
                cD.getPassword(), cD.getName(), this, this.oPanel.getERControl());
      } catch (final NetworkException e)
      {
        this
            .setMessageStatusBar("Fehler, Client konnte nicht am Server angemeldet werden.");
        return;
      }
      this.oPanel.getERControl().setNetworkControlInterface(this.oNetworkControl);

      this.sUserName = cD.getName();
      this.setOnlineStatus();
      // A client starts without drawing rights, so the panel is locked in standard mode until
      // allowUser grants the right.
      this.setStandartMode();
      this.oStatusbar.setMessage("Erfolgreich zum Server verbunden.");
    }
  }

  /**
   * Aktiviert den Lock Modus des Panels.
   */
  private void setWaitMode()
  {
    // Used by changeUserMode when the own status equals DRAW_RIGHT.
    this.setLockMode(true);
    this.oToolPanel.waitModus();
    this.setMessageStatusBar("Online-Modus: Sie können das Diagramm nur bearbeiten, wenn Sie das Zeichenrecht bekommen.");
  }

  /**
   * Aktiviert den Edit Modus des Panels.
   */
  private void setDrawMode()
  {
    // Unlocks the controls and switches the tool panel to drawing; used when starting a server,
    // after disconnect and when allowUser grants the right.
    this.setLockMode(false);
    this.oToolPanel.drawModus();
    this.setMessageStatusBar("Das Zeichenpanel kann jetzt bearbeitet werden.");
  }

  /**
   * Aktiviert den Standard-Modus des Panels.
   */
  private void setStandartMode()
  {
    // Locks the controls like setWaitMode but puts the tool panel into its standard mode.
    this.setLockMode(true);
    this.oToolPanel.standartModus();
    this.setMessageStatusBar("Online-Modus: Sie können das Diagramm nur bearbeiten, wenn Sie das Zeichenrecht bekommen.");
  }

  /**
   * Aktiviert den Online-Status.
   */
  private void setOnlineStatus()
  {
    // Relies on oChatPanel, sUserName and oNetworkControl already being set by startServer or
    // startClient.
    this.oChatPanel.addUserName(this.sUserName);
    // Adds the chat panel at index 1 of oChatstatusPanel, the index disconnect removes.
    this.oChatstatusPanel.add(this.oChatPanel, BorderLayout.CENTER);
    this.oChatPanel.addNetworkControl(this.oNetworkControl);
    this.oChatPanel.addMenuMainFrame(this);

    // updateUI makes the newly added chat panel show up in the already visible frame.
    this.oChatPanel.updateUI();
    this.oStatusbar.setOnlineStatus(true);
    // Tells the menu listener that a connection is open and flips the connect and disconnect items
    // so only disconnect is usable.
    this.menuActionListener.setOpenConnection(true);
    this.menuItemConnClient.setEnabled(false);
    this.menuItemConnServer.setEnabled(false);
    this.menuItemDisconnect.setEnabled(true);
    this.oNetworkSettings = new NetworkSettings(this.oChatPanel, this.bServer);
    this.oToolPanel.addNetworkSettings(this.oNetworkSettings);
  }

  /**
   * Trennt eine bestehende Verbindung zu einem Server/Client.
   */
  @Override
  public void disconnect()
  {
    // For a client the empty list stays unused; only the server fills it.
    List<String> allClients = new ArrayList<String>();

    if (this.bServer)
    {
      // Collects every connected user except the own name, so the server does not kick itself.
      allClients =
          this.oChatPanel.getTableModel().getAllClients(
              this.sUserName);

      for (final String user : allClients)
      {
        this.oNetworkControl.kickUser(user, "Verbindung zum Server verloren");
      }

      // warte bis sich alle Clients getrennt haben
      while (this.oChatPanel.getTableModel().getRowCount() != 1)
      {
        System.out.println("Chatpanel Size: "
            + this.oChatPanel.getTableModel().getRowCount());
      }

      // Both branches close the network control; the server only after the clients are gone.
      this.oNetworkControl.disconnect();
    } else
    {
      this.oNetworkControl.disconnect();
    }

    // The chat panel is cleared and dropped; oChatstatusPanel.remove(1) then takes it out of the
    // container, leaving the status bar at index 0.
    this.oChatPanel.removeAll();
    this.oChatPanel.updateUI();
    this.oChatPanel = null;
    this.oChatstatusPanel.remove(1);

    // Resets the identity so a later start begins with a blank name and client role.
    this.sUserName = "";
    this.bServer = false;

    this.setMessageStatusBar("Verbindung zum Server wurde getrennt.");
    // Offline the user always has full drawing rights again.
    this.setDrawMode();
    this.menuActionListener.setOpenConnection(false);
    this.oStatusbar.setOnlineStatus(false);
    this.menuItemConnClient.setEnabled(true);
    this.menuItemConnServer.setEnabled(true);
    this.menuItemDisconnect.setEnabled(false);
    // Removes what setOnlineStatus added, keeping both methods symmetric.
    this.oToolPanel.removeNetworkSettings();
  }

  // Implementation von MenuMainFrameInterface
  /**
   * Aktualisiert die Oberflaeche fuer eine neue Datei.
   */
  @Override
  public void newFile()
  {
    // A new diagram has nothing to save, so save is disabled in the fast bar and menu.
    this.setMessageStatusBar("Neue Datei");
    this.setShERDTitel("Diagramm1 " + MainFrame.sSherdTitel);
    this.oFastbar.setSaveButton(false);
    this.menuItemSave.setEnabled(false);
  }

  /**
   * Aktualisiert die Oberflaeche nach dem Oeffnen einer Datei.
   *
   * @param filePath
   *          - Pfad zur Datei.
   */
  @Override
  public void openFile(final String filePath)
  {
    // The title comes from the listener's current file name, not from filePath.
    this.setShERDTitel(this.menuActionListener.getFileName());
    this.setMessageStatusBar("Datei: " + filePath + " wurde" + " erfolgreich geöffnet.");
    // Switches the panel to edit mode and repaints it so the loaded diagram becomes visible.
    this.oPanel.enterEditMode();

    this.oPanel.doRepaint();

    // A freshly opened file counts as saved until documentChanged reports an edit.
    this.menuItemSave.setEnabled(false);
    this.oFastbar.setSaveButton(false);
  }

  /**
   * Aktualisiert die Oberflaeche nach dem Speichern eines Diagramms.
   *
   * @param sFilePath
   *          - Pfad zur Datei
   */
  @Override
  public void saveFile(final String sFilePath)
  {
    // Clears both change flags in the listener so closing or opening right after saving sees no
    // unsaved work.
    this.setMessageStatusBar("Datei: " + sFilePath + " wurde erfolgreich gespeichert.");
    this.setShERDTitel(this.menuActionListener.getFileName());
    this.menuActionListener.setUnsavedDocument(false);
    this.menuActionListener.setNewChanges(false);
    this.menuItemSave.setEnabled(false);
    this.oFastbar.setSaveButton(false);
  }

  /**
   * Aktualisiert die Oberflaeche nach dem Exportieren der Zeichenflaeche.
   *
   * @param sFilePath
   *          - Pfad zur Datei.
   */
  @Override
  public void exportFile(final String sFilePath)
  {
    // Export only reports the path; the save state is left unchanged.
    this.setMessageStatusBar("Datei: " + sFilePath
        + " wurde erfolgreich gespeichert.");
  }

  // Implementierung von MainFrameToolBarInterface
  /**
   * Aendere den Modus des Panels zu setCreateAttributMode.
   */
  @Override
  public void enterCreateAttributMode()
  {
    // Each of these methods forwards the tool choice to the drawing panel; only the entity mode
    // also writes a hint to the status bar.
    this.oPanel.enterCreateAttributMode();
  }

  /**
   * Aendere den Modus des Panels zu setCreateEntityMode.
   */
  @Override
  public void enterCreateEntityMode()
  {
    this.oPanel.enterCreateEntityMode();
    this.setMessageStatusBar("Entitaets-Modus: Klicken Sie auf die Arbeitsflaeche um Entitaeten zu erstellen. ");
  }

  /**
   * Aendere den Modus des Panels zu setCreateLineMode.
   */
  @Override
  public void enterCreateLineMode()
  {
    this.oPanel.enterCreateLineMode();
  }

  /**
   * Aendere den Modus des Panels zu setCreateNoteMode.
   */
  @Override
  public void enterCreateNoteMode()
  {
    this.oPanel.enterCreateNoteMode();
  }

  /**
   * Aendere den Modus des Panels zu setCreateRelationMode.
   */
  @Override
  public void enterCreateRelationMode()
  {
    this.oPanel.enterCreateRelationMode();
  }

  /**
   * Aendere den Modus des Panels zu setEditMode.
   */
  @Override
  public void enterEditMode()
  {
    this.oPanel.enterEditMode();
  }

  /**
   * Aendere die Rechte des Clients.
   */
  @Override
  public void allowUser(final String user, final int action)
  {
    // action 0 = Client setzt Mode auf Standart Ganzseite
    // action 1 = der Client darf zeichnen
    this.oChatPanel.allowToDraw(user, action);

    // The chat panel is updated for every user, but the own mode only changes when the named user
    // is this instance; DRAW_RIGHT unlocks, NON_DRAW_RIGHT locks in standard mode.
    if (user.equals(this.sUserName))
    {
      if (action == ChatActionListener.DRAW_RIGHT)
      {
        this.setDrawMode();
        // Zeichenpanel kann vom Clienten bearbeitet werden
      }
      if (action == ChatActionListener.NON_DRAW_RIGHT)
      {
        this.setStandartMode();
      }
    }
  }

  /**
   *
   * Implementierung von NetworkInterface. Ein Client ruft diese Methode auf, wenn eine
   * ChatNachricht eingegangen ist..
   */
  @Override
  public void incomingChatMessage(final String message)
  {
    // Appends the received text to the chat output.
    this.oChatPanel.addMessageOutput(message);
  }

  /**
   * Werft einen Nutzer aus dem Chatpanel.
   */
  @Override
  public void kickUser(final String user, final String message)
  {
    // If the own name is kicked, the connection is closed first and the kick message is set
    // afterwards, so it replaces the message disconnect writes; other kicks only appear in the
    // chat.
    if (user.equals(this.sUserName))
    {
      this.disconnect();
      this.setMessageStatusBar(message);
    } else
    {
      this.oChatPanel.addMessageOutput(message);
    }
  }

  /**
   * Implementierung von NetworkInterface. Der Server updatet beim Client die Liste der User.
   *
   */
  @Override
  public void userListChange(final String user, final int action)
  {
    // Action 1 or 2 adds the user with that action value, 0 removes the user, and other values are
    // ignored.
    if (action == 1 || action == 2)
    {
      this.oChatPanel.addNicknameToUserTable(user, action);
    }
    if (action == 0) // "Disconnect"
    {
      this.oChatPanel.removeNicknameFromUserTable(user);
    }
  }

  /**
   * Setzt den Titel des Frames von ShERD".
   */
  @Override
  public void setShERDTitel(final String titel)
  {
    // Appends the program name, for example "plan.sherd" becomes "plan.sherd     ShERD".
    this.setTitle(titel + "     ShERD");
  }

  /**
   * Ist kein ERObject ausgewaehlt, oeffnet sich kein Fenster mit Einstellungs-Panel
   */
  @Override
  public void noObjectChoosen()
  {
    // Called by the drawing panel when nothing is selected, removing the settings panel from the
    // tool panel.
    this.oToolPanel.removeERObjectSetting();
  }

  /**
   * Ist ein ERObject ausgewaehlt, wird ein Einstellungs-Panel fuer alle ausgewaehlten Objekte
   * eingeblendet
   */
  @Override
  public void objectChoosen(final List<ERObject> choosenObjects)
  {
    // Shows one settings panel for the whole selection.
    this.oToolPanel.addERObjectSetting(choosenObjects);
  }

  /**
   * Ist eine ERLineWithText ausgewaehlt, werden nur die Einstellungen fuer diese eine Line
   * angezeigt.
   */
  @Override
  public void lineChoosen(final ERLineWithText choosenLine)
  {
    // A selected line gets its own settings instead of the shared object settings.
    this.oToolPanel.addERObjectSetting(choosenLine);
  }

  /**
   * Verbindungsverlust
   */
  @Override
  public void lostConnection()
  {
  }

  // Ruft changeUserStatus im ChatPanel auf und passt den eigenen Modus an
  @Override
  public void changeUserStatus(final String user, final int status)
  {
    // The chat table is updated for any user, then changeUserMode adjusts the own mode.
    this.oChatPanel.changeUserStatus(user, status);
    this.changeUserMode(user, status);
  }

  /**
   * Acts only for the own user name: NON_DRAW_RIGHT selects standard mode and DRAW_RIGHT selects
   * wait mode; other status values change nothing.
   */
  private void changeUserMode(final String user, final int status)
  {
    if (user.equals(this.sUserName))
    {
      if (status == ChatActionListener.NON_DRAW_RIGHT)
      {
        this.setStandartMode();
      }
      if (status == ChatActionListener.DRAW_RIGHT)
      {
        this.setWaitMode();
      }
    }
  }

  /**
   * Das Dokument wurde veraendert.
   */
  public void newChange(final boolean gehtNochUndo, final boolean gehtNochRedu)
  {
    // undoEnable aktivieren
    this.menuItemUndo.setEnabled(true);
    // saveEnabled aktivieren
    this.menuItemSave.setEnabled(true);

    // Buttons in der FastBar
    this.oFastbar.setUndoButton(true);
    // Turns on undo and save in both the menu and the fast bar after a change.
    this.oFastbar.setSaveButton(true);
  }

  public void makeUndo()
  {
  }

  /**
   * Gives deleteObject and selectAllObjects access to the panel's ERControl.
   */
  public ERPanel getPanel()
  {
    return this.oPanel;
  }

  /**
   * Deletes the current selection through ERControl.
   */
  @Override
  public void deleteObject()
  {
    this.getPanel().getERControl().deleteChoosenObjects();
  }

  /**
   * Selects every object through ERControl.
   */
  @Override
  public void selectAllObjects()
  {
    this.getPanel().getERControl().selectAllObjects();
  }

  /**
   * Ein Menuefeld wird aktiviert, wenn das Dokument veraendert wurde.
   */
  @Override
  public void documentChanged()
  {
    // Marks unsaved changes in the listener and enables save in the fast bar and menu; saveFile
    // clears both again.
    this.menuActionListener.setNewChanges(true);
    this.oFastbar.setSaveButton(true);
    this.menuItemSave.setEnabled(true);

    System.out.println("MainFrame - documentChanged: Das Dokument wurde verändert!");
  }

  /**
   * Aendere den Textinhalt der Statusbar.
   *
   * @param sText
   *          - Der neue Text.
   */
  public void setMessageStatusBar(final String sText)
  {
    // Every status message in this class goes through here, except the client connect message set
    // directly on the status bar.
    this.oStatusbar.setMessage(sText);
  }
}
