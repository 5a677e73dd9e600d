package er;

/**
 * interface for the er control to get informations for a new user that needs the whole document
 */
public interface ERControlNewUserInterface
{
	/**
	 * get the whole document as a string
	 *
	 * @return the whole string
	 */
	String documentToStringForNewUser();
}
