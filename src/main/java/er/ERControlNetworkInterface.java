package er;

/**
 * control part of the er panel. This interface can be used to send data to the control layer
 */
public interface ERControlNetworkInterface
{
	/**
	 * send changes to the control layer
	 *
	 * @throws ERObjectStringToObjectException
	 *             an exception during deserialising
	 */
	void changesArrived(String sChanges) throws ERObjectStringToObjectException;
}
