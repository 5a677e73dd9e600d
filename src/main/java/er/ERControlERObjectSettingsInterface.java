package er;

import java.util.List;

public interface ERControlERObjectSettingsInterface
{
	/**
	 * called by a erObject if its attributes changed
	 */
	void objectAttributesChanged(List<ERObject> liObjects);

	/**
	 * Single-object counterpart of the list variant above.
	 */
	void objectAttributesChanged(ERObject oChoosenObject);

	/**
	 * Line counterpart, taking the line whose attributes changed.
	 */
	void lineAttributesChanged(ERLineWithText oChoosenLine);

	/**
	 * called by a erObject if its attribute-state changed (e.g. primary key..)
	 */
	void attributesStateChanged(ERObjectAttribute oAffectedAttribute);
}
