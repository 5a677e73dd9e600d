package er;

/**
 * exception for the process of generating a line out of a string
 */
public class ERLineStringToLineException extends Exception
{
	/**
	 * A fixed serialization id keeps serialized instances compatible across recompiles.
	 */
	private static final long serialVersionUID = 7596339866645365672L;

	public ERLineStringToLineException(final String sError)
	{
		super(sError);
	}
}
