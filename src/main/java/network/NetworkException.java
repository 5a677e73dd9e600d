/*
 * Checked exception carrying only a message, thrown for connection and login failures.
 */
package network;

public class NetworkException extends Exception {
  static private final long serialVersionUID = -6369479398436648523L;
  public NetworkException (String m) {super(m);}
}
