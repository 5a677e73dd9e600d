package network;

import er.ERControl;

/**
 * Starts either a local server plus its own client, or a client alone. Outgoing messages are
 * forwarded to the one ClientThread.
 */
public class NetworkControl implements NetworkGuiInterface, NetworkControlERControlInterface {
	final static int SERVER = 1;
	final static int CLIENT = 2;
	
	/**
	 * CT and mode are static, so every instance uses the connection opened last.
	 */
	private static ClientThread CT;
	private String name;
	static NetworkInterface NI;
	private ServerStarter serverStarter;
	private static int mode;
	
	/**
	 * Constructor starts Server and/or Client, depending on the modus it's called with
	 * @param mode defines wherever server+client or only client should run 
	 * @param port port of the server
	 * @param host ipaddress of the server
	 * @param passwd password of the user
	 * @param user username
	 * @param NI NetworkInterface
	 * @param ER ERControl
	 * @throws NetworkException 
	 */
	public NetworkControl(int mode, int port, String host, String passwd, String user, NetworkInterface NI, ERControl ER) throws NetworkException{
		// Set before any socket is opened so the process uses IPv4 sockets.
		System.setProperty("java.net.preferIPv4Stack", "true");
		this.NI = NI;
		this.name = user;
		this.mode = mode;
		
		if(mode == SERVER){
			//Server
			serverStarter = new ServerStarter(port, passwd, user, ER);
			serverStarter.start();
			try {
				// Gives the server thread one second to bind its port before the local client
				// connects. Nothing else waits for it.
				Thread.sleep(1000);
			} catch (InterruptedException e1) {}
			//Client
			try{
				CT = new ClientThread(port, "localhost", passwd, user, NI, ER);
			}catch(NetworkException e){
				throw new NetworkException(e.getMessage());
			}
			CT.start();
		}
		if(mode == CLIENT){
			//Client
			try{
				CT = new ClientThread(port, host, passwd, user, NI, ER);
				CT.start();
			}catch(NetworkException e){
				throw new NetworkException(e.getMessage());
			}
		}
	}
	
	public String getName(){
		return name;
	}

	public String disconnect(){
		CT.disconnect();
		return "";
	}
	
	public static String chatMessage(String message){
		CT.chatMessage(message);
		return "";
	}
	
	public String allowUser(String user, int action){
		
		// Allow and kick are sent only when this process also runs the server.
		if(mode == SERVER)CT.allowUser(user, action);
		return "";
	}
	
	public void kickUser(String user, String message){
		if(mode == SERVER)CT.kickUser(user, message);
	}
	
	public String sendXML(String xml){
		CT.sendXML(xml);
		return"";
	}
	
	public void changeUserStatus(String user, int status){
		CT.changeUserStatus(user, status);
	}
}
