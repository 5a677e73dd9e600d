/*
 * Connects to the server over a text protocol of lines beginning with "*** ". The constructor
 * opens the socket and runs the login handshake on the calling thread, throwing NetworkException
 * unless the server answers Ok; start() is then called so run() reads server lines and dispatches
 * them to NetworkInterface or ERControl. The send methods each write one protocol line on the same
 * stream. Socket and streams are static fields, so they are shared by every instance and a new
 * connection replaces them.
 */
package network;

import er.ERControl;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class ClientThread extends Thread {
	private static Socket clientSocket = null;
	static PrintStream os = null;
	private static DataInputStream dis = null;
	static BufferedReader is = null;
	NetworkInterface NI;
	ERControl ER; 
	String name;
	
	public ClientThread(int port, String host, String passwd, String user, NetworkInterface NI, ERControl ER) throws NetworkException{
		
		this.NI = NI;
		this.ER = ER;
		// Login state: 0 waiting, 1 refused or stream ended, 2 accepted, 3 name already taken.
		int connected = 0;
		name = user;

		try {
			//Client
			clientSocket = new Socket(host, port);
			clientSocket.setSoLinger(true, 5);
			clientSocket.setTcpNoDelay(true);
			os = new PrintStream (clientSocket.getOutputStream());
			dis = new DataInputStream(clientSocket.getInputStream());
			is = new BufferedReader(new InputStreamReader(dis));
		} catch (UnknownHostException e) {
			throw new NetworkException(e.getMessage());
		} catch (IOException e) {
			throw new NetworkException(e.getMessage());
		}
		
		// Wenn erfolgreich, verbinde und logge ein mit Login und Passwort
		if (clientSocket != null && os != null && is != null){
			try {
				// Answers each "*** Login" prompt with the user and password lines and keeps
				// reading until the server accepts, refuses, reports the name as taken, or closes
				// the stream.
				while (connected == 0) {
					String serverLine = is.readLine();
					if(serverLine == null){
						connected = 1;
					}
					if(serverLine != null)
					 if (serverLine.indexOf("*** Login") != -1) {
						 os.println("user: "+user);
						 os.println("passwd: "+passwd);
						 os.flush();
					 }
					if(serverLine != null){
						 if (serverLine.indexOf("*** Denied") != -1){
							 connected = 1;
						 }
					}
					if(serverLine != null){
						 if (serverLine.indexOf("*** UserExists") != -1){
							 connected = 3;
						 }
					}
					if(serverLine != null){
						if (serverLine.indexOf("*** Ok") != -1){
							connected = 2;
						}
					}
				}
				// Any outcome other than acceptance closes the connection before throwing, with
				// "User exists" only for state 3.
				if(connected != 2){
					is.close();
					os.close();
					clientSocket.close();
					if(connected==3){
						throw new NetworkException("User exists");
					} else {
						throw new NetworkException("Login failed");
					}
				}
			} catch (IOException e) {
				os.close();
				throw new NetworkException(e.getMessage());
			}
		}
	}
	
	public void run() {
	    //Client
		
		  String serverLine;
		    try {
				// Each line is matched against every prefix and the text after it is passed on;
				// Bye, Join and SUJoin map to userListChange actions 0, 1 and 2.
				while ((serverLine = is.readLine()) != null) {
					if (serverLine.startsWith("*** Bye ")){
						NI.userListChange(serverLine.replace("*** Bye ", ""), 0);
					}			
					if (serverLine.startsWith("*** Chatmsg")){
						NI.incomingChatMessage(serverLine.replace("*** Chatmsg", ""));
					}
					if (serverLine.startsWith("*** XML ")){
						ER.changesArrived(serverLine.replace("*** XML ", ""));
					}
					if (serverLine.startsWith("*** Join ")){
						NI.userListChange(serverLine.replace("*** Join ", ""), 1);
					}
					if (serverLine.startsWith("*** SUJoin ")){
						NI.userListChange(serverLine.replace("*** SUJoin ", ""), 2);
					}
					if (serverLine.startsWith("*** Allow ")){
						// "*** Allow " is ten characters, so the action digit is at index 10 and
						// the user starts at 12: "*** Allow 1 bob" gives action 1 and user "bob";
						// action 0 carries no user.
						char action = serverLine.replace("*** Allow ", "").charAt(0);
						if(action =='0'){
							NI.allowUser("", 0);
						}
						if(action == '1'){
							String user = serverLine.substring(12);
							NI.allowUser(user, 1);
						}
						if(action == '2'){
							String user = serverLine.substring(12);
							NI.allowUser(user, 2);
						}
					}
					if (serverLine.startsWith("*** Status ")){
						char status = serverLine.replace("*** Status ", "").charAt(0);
						// "*** Status " is eleven characters, so the digit is at index 11 and the
						// user starts at 13: "*** Status 1 bob" calls changeUserStatus("bob", 1).
						String user = serverLine.substring(13);
						if(status =='0'){
							NI.changeUserStatus(user, 0);
						}
						if(status == '1'){
							NI.changeUserStatus(user, 1);
						}
					}
					if (serverLine.startsWith("*** Kick")) {
						String us = serverLine.replace("*** Kick ", ""); 
						// The name ends at the " *** " separator that kickUser writes: "*** Kick
						// bob *** go" gives user "bob" and message "go". If this client is the one
						// kicked, the loop ends and the connection is closed below.
						us = us.substring(0, us.indexOf(" *** "));
						String mes = serverLine.replace("*** Kick "+us+" *** ", "");
						NI.kickUser(us, mes);
						if (name.equals(us))break;
					}
				}
		        
				// Reached when the server closes the stream or this client was kicked.
				System.out.println("Server verloren");
		        is.close();
		        os.close();
		        clientSocket.close();
		        NI.lostConnection();
		        
		  } catch (IOException e) {
			  os.close();
			  NI.lostConnection();
		  }
	}
	
	public void disconnect(){
		os.println("*** Bye "+name);
		os.flush();
	}
	
	public void allowUser(String user, int action){
		os.println("*** Allow "+action+" "+user);
		os.flush();
	}
	
	public void chatMessage(String message){
		// No space follows the prefix, matching run(), which strips "*** Chatmsg" alone, so the
		// message text arrives unchanged.
		os.println("*** Chatmsg"+message);
		os.flush();
	}
	public void kickUser(String user, String message){
		os.println("*** Kick "+user+" *** "+message);
		os.flush();
	}
	
	public void sendXML(String xml){
		os.println("*** XML "+xml);
		os.flush();
	}
	
	public void changeUserStatus(String user, int status){
		os.println("*** Status "+status+" "+user);
		os.flush();
	}
}
