/*
 * Runs the relay server: the public constructor listens on a port and keeps accepting, giving each
 * connection a daemon thread with its own Server instance. Each connection first logs in with the
 * shared password; its later lines are then broadcast to the other logged-in connections. Static
 * fields hold state shared by all connections: the connection table, the logged-in names, the
 * superuser, the name in hasRight and the names in wantRight. When the superuser's connection
 * ends, the server socket is closed, which ends the accept loop with a NetworkException.
 */
package network;

import er.ERControlNewUserInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class Server implements Runnable {
  Socket client;
  PrintWriter out;
  BufferedReader in;
  int id, port;
  static String passwd;
  String name;
  boolean loggedin = false;
  static String superuser = "";
  static boolean active = true;
  static ServerSocket server = null;
  static Vector<Server> connectiontable = null;
  static int nextid = 1;
  static Vector<String> userlist = new Vector<String>();
  /**
   * Set by the last "*** Allow 1" line; starts as the superuser and is cleared when that user
   * leaves or an "*** Allow 0" line passes.
   */
  static String hasRight = "";
  /**
   * Concurrent set because every connection thread adds and removes names.
   */
  static Set<String> wantRight = ConcurrentHashMap.newKeySet();
  private static ERControlNewUserInterface ifERControlNewUser;

  public Server (int port, String passwd, String su, ERControlNewUserInterface ifERControlNewUser) throws NetworkException{
    Socket client1 = null;
    connectiontable = new Vector<Server>();
    this.port=port;
    this.passwd=passwd;
    this.superuser=su;
    this.hasRight = superuser;
    this.ifERControlNewUser = ifERControlNewUser;
    try{
      active = true;
      server = new ServerSocket(port);
      // accept blocks until a client connects; the loop ends through the IOException raised once
      // the server socket is closed.
      while((client1 = server.accept()) != null) {
        Server now = new Server(client1);
        Thread t1 = new Thread(now);
        t1.setDaemon(true);
        connectiontable.addElement(now);
        t1.start();
      }
    } catch (IOException e) {
    	throw new NetworkException(e.getMessage());
    }
  }

  Server (Socket cl) throws NetworkException{
    this.id = nextid++;
    this.client = cl;
    try {
      cl.setSoLinger(true, 5);
      cl.setTcpNoDelay(true);
      out = new PrintWriter(new OutputStreamWriter(client.getOutputStream()));
      in = new BufferedReader(new InputStreamReader(client.getInputStream()));
    } catch (IOException e) {
    	throw new NetworkException(e.getMessage());
    }  
  }

  public void run() {
    String line = "";
    String readUser = null;
    String readPass = null;    	
    // line starts as an empty string so the first pass skips reading and goes straight to login;
    // it is reset to null at the end of each pass, so each later pass reads one line.
    while(active) {
      boolean done = false;
      if(line == null){
        try {
        	out.print("");
            out.flush();
          line = in.readLine();
        } catch (IOException e) {
    		line = null;
    	}
          // A null line means the peer closed the connection: the user gives up hasRight and any
          // request, the others get "*** Bye" and the name is freed.
          if(line==null){
			if (name.equals(hasRight)) hasRight = "";
			wantRight.remove(name);
          	for (int k = 0; k < connectiontable.size();k++) {
                Server client = connectiontable.elementAt(k);
                if (client.loggedin && !client.name.equals(name)) {
                  client.out.println("*** Bye "+name);
                  client.out.flush();
                }
              }
          	userlist.remove(name);
			done = true;
          }
      }
      // Login reads exactly two lines after the prompt and strips the "user: " and "passwd: "
      // prefixes that ClientThread sends.
      if (!loggedin){
          out.println("*** Login");
          out.flush();
          try {
        	  readUser = in.readLine();
         	  if (readUser != null) readUser = readUser.replace("user: ", "");
              readPass = in.readLine();
              if (readPass != null) readPass = readPass.replace("passwd: ", "");
          } catch (IOException e) {System.out.println("Net DEBUG1");}
        	  name = readUser;
        	  // A missing password line fails the match and is denied.
        	  if (passwd.equals(readPass)&&!userlist.contains(name)){
        		out.println("*** Ok");
        		out.flush();
        		// Tells the newcomer who is already present, sending SUJoin for the superuser so
        		// the client can tell it apart.
        		for(int k = 0; k<userlist.size(); k++){
        			if (userlist.elementAt(k).equals(superuser)){
        				out.println("*** SUJoin "+userlist.elementAt(k));
        			}else{
        				out.println("*** Join "+userlist.elementAt(k));
        			}
        		}
        		out.flush();
        		userlist.add(name);
        		
        		// The newcomer's own announcement is stored in line so the broadcast step below
        		// sends it in this same pass, to everyone including the newcomer, since loggedin
        		// is set first.
        		if (readUser.equals(superuser)){
           	    	line = "*** SUJoin "+readUser;
           		} else {
           			line = "*** Join "+readUser;
           		}
        		
        		out.flush();
        		
        		if(!hasRight.equals(name)){
        			if(hasRight != ""){
        				out.println("*** Allow 1 "+hasRight);
        			}
        		}
        		out.flush();
        		
        		if (!wantRight.isEmpty()){
	        		Iterator<String> it = wantRight.iterator();
	        	    while(it.hasNext()){
	        	      out.println("*** Status 1 "+it.next());
	        	    }
	        	    out.flush();
        		}
        		
        		// Users other than the superuser receive the current document so they start from
        		// the same state.
        		if (!name.equals(superuser)) {
					out.println("*** XML "+ifERControlNewUser.documentToStringForNewUser());
					out.flush();					
        		}
        		
          	    loggedin = true;
          	  } else {
        		// A taken name is reported as UserExists, any other failure as Denied; both end
        		// this connection.
        		if (userlist.contains(name)){
        			done = true;
            	    out.println("*** UserExists");
                    out.flush();
        		}else{
		          done=true;
		          out.println("*** Denied");
		          out.flush();
        		}
          	  }
          
      }
      if (!done){
        // Bye and XML lines go to everyone except the sender.
        if (line != null&&(line.startsWith("*** Bye ")||line.startsWith("*** XML"))){
          for (int k = 0; k < connectiontable.size();k++) {
            Server client = connectiontable.elementAt(k);
            if (client.loggedin && !client.name.equals(name)) {
              client.out.println(line);
              client.out.flush();
            }
          }
          if(line.startsWith("*** Bye ")){
			userlist.remove(name);
			// The superuser leaving stops every connection loop at its next check.
			if (name.equals(superuser)) active = false;
			if (name.equals(hasRight)) hasRight = "";
			wantRight.remove(name);
			done = true;
          }
        }
      }
      // These lines go to all logged-in connections, the sender included, so it also receives its
      // own line.
      if (!done && line != null && (line.startsWith("*** Chatmsg") || line.startsWith("*** Join") || line.startsWith("*** Allow") || line.startsWith("*** Kick") || line.startsWith("*** SUJoin") || line.startsWith("*** Status"))) {
    	
    	  for (int k = 0; k < connectiontable.size();k++) {
    	        Server client = connectiontable.elementAt(k);
    	        if (client.loggedin) {
    	          client.out.println(line);
    	          client.out.flush();
    	        }
    	  }
    	  if(line.startsWith("*** Allow")){
    		  char action = line.replace("*** Allow ", "").charAt(0);
    		  if(action=='0')hasRight="";
    		  // "*** Allow 1 bob" sets hasRight to "bob", read from index 12.
    		  if(action=='1')hasRight= line.substring(12);
    	  }
    	  if(line.startsWith("*** Status")){
    		  char status = line.replace("*** Status ", "").charAt(0);
    	      // "*** Status 1 bob" adds "bob" to wantRight; status 0 removes the name.
    	      String user = line.substring(13);
    		  if(status=='0')wantRight.remove(user);
    		  if(status=='1')wantRight.add(user);
    	  }
      }
      // The connection leaves the table before closing, so later broadcasts skip it.
      if(done) {
        connectiontable.removeElement(this);
        try{
        out.close();
        in.close();
        client.close();
        } catch (IOException e) {e.printStackTrace();}
        break;
      }
      line = null;
    }
    try {
    	// Closing the server socket here makes accept in the listening constructor throw, which
    	// stops the server.
    	if(loggedin && name.equals(superuser)){
    		client.close();
    	    server.close();
    	}
    } catch (IOException e) {
		System.out.println("Socket konnte nicht geschlossen werden.");
	}
  }
}
