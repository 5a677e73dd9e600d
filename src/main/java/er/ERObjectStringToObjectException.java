package er;

/**
 * Exception which is thrown if a String, which represents a ERObject, cannot be parsed correctly. 
 */
public class ERObjectStringToObjectException extends Exception {

	/**
	 * Keeping this value fixed keeps the serialized form compatible.
	 */
	private static final long serialVersionUID = -8016472841630005494L;

	/**
	 * Constructor
	 * 
	 * @param s
	 *            detail message
	 */
	public ERObjectStringToObjectException(String s) {
		super(s);
	}
}
