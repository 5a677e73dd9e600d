package er;

import java.awt.Color;
import java.awt.FontMetrics;

/**
 * control part of the er panel. This interface can be used by the er objects to get
 * the font metrics and the global color
 */
public interface ERControlERObjectsInterface
{
	FontMetrics getFontMetrics();

	Color getGlobalColor();
}
