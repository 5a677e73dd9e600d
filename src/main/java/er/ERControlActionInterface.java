package er;

/**
 * control part of the er panel. This interface can be used to trigger actions
 * on the objects of the panel
 */
public interface ERControlActionInterface
{
	/**
	 * select all objects
	 */
	void selectAllObjects();

	/**
	 * delete the objects that are currently selected
	 */
	void deleteChoosenObjects();
}
