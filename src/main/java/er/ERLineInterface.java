package er;

/**
 * interface for the er lines. This interface can be used by the entities, that are connected
 * with a line
 */
public interface ERLineInterface
{
	/**
	 * update the line
	 */
	void update();

	/**
	 * disconnect the line from the entities
	 */
	void disconnect();
}
