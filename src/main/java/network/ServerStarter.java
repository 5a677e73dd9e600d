package network;

import er.ERControlNewUserInterface;

/**
 * Runs the blocking Server constructor on its own thread so the caller can go on to connect its
 * own client.
 */
public class ServerStarter extends Thread {
	
	Server s;
	private int port;
	private String passwd;
	private String su;
	private ERControlNewUserInterface ifERControlNewUser;

	/**
	 * Constructor
	 * @param port port of the server
	 * @param passwd password of the server
	 * @param su superuser
	 */
	public ServerStarter(int port, String passwd, String su, ERControlNewUserInterface ifERControlNewUser){
		this.port = port;
		this.passwd = passwd;
		this.su = su;
		this.ifERControlNewUser = ifERControlNewUser;
	}
	
	/**
	 * run starts the server
	 */
	public void run(){
		try {
			//Server
			s = new Server(port, passwd, su, ifERControlNewUser);
		} catch (NetworkException e) {
			// Reached when the accept loop ends, including when the superuser closes the server
			// socket.
			System.out.println("Server wurde beendet.");
		}

	}
}
