package panel.mode;

import panel.ERPanelInterface;
import panel.Vertex;

/**
 * Abstract Class, should be implemented by every mode where any object can be selected <br>
 * 
 *
 */
public abstract class ERPanelModeFree extends ERPanelMode {
	private static final long serialVersionUID = 1024117509232704388L;
	
	protected boolean bLeftMousebuttonPressed = false;
	protected Vertex oLastPressedMousePosition;
	
	public ERPanelModeFree(ERPanelInterface ifERPanel){
		super(ifERPanel);
	}
}
