/*
 * Handles selecting, moving, resizing and deleting diagram elements with the mouse and keyboard.
 * On press it checks what lies under the cursor (object, resize handle, line, line angle or line
 * endpoint) and whether several elements are already selected. It then picks one action and
 * records it in flags, which later drag events read to move, resize, insert a line point, move an
 * endpoint or grow the selection box. On release it finishes box or click selection, may ask the
 * control to check angles for deletion, and passes the resulting selection to the settings GUI.
 * Ctrl state is tracked across key events and decides whether clicks add to the selection or
 * replace it.
 */
package panel.mode;

import er.Angle;
import er.ERControl;
import er.ERLine;
import er.ERLineWithText;
import er.ERObject;

import gui.ERObjectSettingsInterface;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.List;

import panel.ERPanelInterface;
import panel.Vertex;

/**
 * 
 * ERPanel mode for editing objects in the model.
 * 
 * 
 */
public class ERPanelModeFreeEdit extends ERPanelModeFree {

	private static final long serialVersionUID = 496194036216102952L;

	/**
	 * Rubber-band rectangle shown while dragging from empty space; on release its bounds are
	 * handed to the control to select what it covers.
	 */
	private ChoosingBox oChoosingBox;

	/**
	 * bCollectionExists is true when more than one object or line angle was selected at the last
	 * mouse event, or after Ctrl+A; it blocks resizing and lets a drag move the whole selection.
	 */
	private boolean bCollectionExists, bObjectSizeChanging;

	private boolean bObjectMoving;

	/**
	 * Set when a press without Ctrl hits a line endpoint; drags then move that endpoint.
	 */
	private boolean bLineEndpointMoving;

	/**
	 * True from a press on a line until the first drag, which turns it into a new line point.
	 */
	private boolean bLineTouched;

	/**
	 * Set when a single line angle is grabbed without Ctrl, so the release asks the control to
	 * check angles for deletion.
	 */
	private boolean bOneLineAngleMoved;

	private ERObjectSettingsInterface ifGUISettings;

	/**
	 * True from a Ctrl key press until its release; with it held, clicks add to the selection.
	 */
	private boolean bKeyLoggerStrgPressed = false;

	/**
	 * Creates a mode for editing single objects inside the model.
	 * @param ifERPanel The ERPanel for this mode.
	 * @param ifGUISettings The GUI Element for settings ERObjects in the model.
	 */
	public ERPanelModeFreeEdit(ERPanelInterface ifERPanel,
			ERObjectSettingsInterface ifGUISettings) {
		super(ifERPanel);
		this.ifGUISettings = ifGUISettings;
		this.oChoosingBox = new ChoosingBox();
	}

	@Override
	public void paint(Graphics g) {
		if (this.oChoosingBox.isActive()) {
			this.oChoosingBox.draw(g);
		}
	}

	@Override
	public void fireLeftMousebuttonActivity(boolean bPressed,
			Vertex oPressPosition, ERControl oERControl) {
		// All hit tests use the event position and run before this event changes the selection.
		ERObject oObjectUnder = oERControl.getObjectAt(oPressPosition);
		boolean bObjectUnder = false, bChoosenObjectUnder = false;
		int iSizeChangerUnder = oERControl
				.getResizingRactanglePositionIndex(oPressPosition);
		boolean bLineUnder = oERControl.isLineAt(oPressPosition);
		Angle oLineAngleUnder = oERControl.getAngleAt(oPressPosition);
		boolean bLineAngleUnder = false, bChoosenLineAngleUnder = false, bSizeChangerUnder = false;
		boolean bLineEndpointUnder = oERControl.isEndpointAt(oPressPosition);

		/* Variablen setzen, was unter dem Mauszeiger ist */
		if (oObjectUnder != null) {
			bObjectUnder = true;
		}

		if (oObjectUnder != null && oObjectUnder.isChoosen()) {
			bChoosenObjectUnder = true;
		}

		if (iSizeChangerUnder != -1) {
			bSizeChangerUnder = true;
		}

		if (oLineAngleUnder != null) {
			bLineAngleUnder = true;
		}

		if (oLineAngleUnder != null && oLineAngleUnder.isChoosen()) {
			bChoosenLineAngleUnder = true;
		}

		/* Auswahlobjekte zählen (gewählte Objekte und gewählte Linienwinkel) */
		int iSelectedObjects = oERControl.getChoosenObjectList().size()
				+ oERControl.countSelectedLineAngles();
		// Counted before this event changes the selection; for example, one chosen object plus one
		// chosen angle gives 2, so a collection exists.
		if (iSelectedObjects > 1) {
			bCollectionExists = true;
		} else {
			bCollectionExists = false;
		}

		this.bLeftMousebuttonPressed = bPressed;
		// Action flags are reset on both press and release, so a release always ends moving,
		// resizing, line or endpoint dragging.
		this.bObjectMoving = false;
		this.bObjectSizeChanging = false;
		this.bLineTouched = false;
		this.bLineEndpointMoving = false;

		/* Maustaste wird gedrückt bPressed=true */
		if (bPressed) {
			this.ifERPanel.takeFocus();
			oERControl.actionStarted();
			// The settings panel is cleared on each press and is refilled by sendToSettings on
			// release.
			this.ifGUISettings.noObjectChoosen();
			this.oChoosingBox.setActive(false);
			this.oChoosingBox.setWidth(0);
			this.oChoosingBox.setHeight(0);
			this.oLastPressedMousePosition = oPressPosition;
			this.bOneLineAngleMoved = false;

			if (!bObjectUnder && !bSizeChangerUnder && !bSizeChangerUnder
					&& !bLineUnder) /* Wenn nichts ist, wird hochgezogen */
			{
				// Empty space starts a choosing box; without Ctrl the old selection is dropped
				// first, and with Ctrl the box adds to it.
				if (!this.bKeyLoggerStrgPressed)
					oERControl.deselectObjects();
				this.oChoosingBox.start(oPressPosition);
			} else if (bSizeChangerUnder && !bCollectionExists) /*
																 * Wenn nur ein
																 * Objekt
																 * selektiert
																 * ist
																 */
			{
				// The branches are tested in order, so a resize handle wins over an object under
				// the same point, but only while at most one element is selected.
				this.bObjectSizeChanging = true;
			} else if (bLineEndpointUnder) {
				// With Ctrl held, a press on an endpoint does nothing.
				if (!this.bKeyLoggerStrgPressed) {
					oERControl.deselectObjects();
					this.bLineEndpointMoving = true;
					oERControl.selectEndpointAt(oPressPosition);
					System.out.println("Endpoint under");
				}
			} else if ((!bChoosenObjectUnder && bObjectUnder)
					|| (bChoosenObjectUnder && !bCollectionExists)) {
				// An unchosen object, or the only chosen one, is selected (added to the selection
				// under Ctrl); dragging starts only if selectObject reports success.
				if (!this.bKeyLoggerStrgPressed)
					oERControl.deselectObjects();
				this.bObjectMoving = oERControl.selectObject(oPressPosition);
				oERControl.setRelativeMousePosition(oPressPosition);
			} else if ((bCollectionExists)
					&& (bChoosenObjectUnder || bChoosenLineAngleUnder)) {
				// Grabbing any chosen part of a multi-selection moves the whole selection without
				// changing it.
				oERControl.setRelativeMousePosition(oPressPosition);
				this.bObjectMoving = true;
			} else if ((!bChoosenLineAngleUnder && bLineAngleUnder)
					|| (bChoosenLineAngleUnder && !bCollectionExists)) {
				// A single angle grabbed without Ctrl replaces the selection and is flagged so the
				// release checks angles for deletion.
				if (!this.bKeyLoggerStrgPressed) {
					oERControl.deselectObjects();
					this.bOneLineAngleMoved = true;
				}

				oERControl.setRelativeMousePosition(oPressPosition);
				oERControl.selectLineAngle(oPressPosition);
				this.bObjectMoving = true;

			} else if (bLineUnder) {
				// A plain line is selected; the first drag afterwards inserts a point into it.
				if (!this.bKeyLoggerStrgPressed)
					oERControl.deselectObjects();
				oERControl.selectLine(oPressPosition);
				this.bLineTouched = true;
			}

			this.ifERPanel.doRepaint();

			System.out.println(this.bKeyLoggerStrgPressed);
		}

		/* Mausknopf losgelassen */
		else {
			this.ifERPanel.doRepaint();
			this.bObjectSizeChanging = false;
			this.bLineTouched = false;

			// Only a dragged box selects; a click whose release point equals the press point skips
			// the box.
			if (this.oChoosingBox.isActive()
					&& !this.oLastPressedMousePosition
							.equals(oPressPosition)) { // Auswahlkasten wählt
														// Objekte
				oERControl.selectObject(this.oChoosingBox);
			} else if (this.oLastPressedMousePosition.equals(oPressPosition)
					&& bChoosenObjectUnder) { // einzelnes Objekt wird gewählt
				// A click without movement on a chosen object narrows the selection to that object
				// unless Ctrl is held; for example, three selected objects become one.
				if (!this.bKeyLoggerStrgPressed) {
					oERControl.deselectObjects();
					oERControl.selectObject(oPressPosition);
				}
			} else if (this.oLastPressedMousePosition.equals(oPressPosition)
					&& bChoosenLineAngleUnder) { // Winkel wird gewählt
				// The same narrowing applies to a chosen line angle.
				if (!this.bKeyLoggerStrgPressed) {
					oERControl.deselectObjects();
					oERControl.selectLineAngle(oPressPosition);
				}
			}

			if (this.bOneLineAngleMoved) {
				oERControl.checkAnglesForDelete();
			}

			this.oChoosingBox.setActive(false);
			sendToSettings(oERControl); // Einstellungen senden
			oERControl.actionStopped();
		}

	}

	private void sendToSettings(ERControl oERControl) {
		// Objects alone send object settings with the full list; no objects and exactly one line
		// that carries text send line settings; any other mix sends nothing and leaves the panel
		// cleared by the press.
		List<ERObject> liChoosenObjects = oERControl.getChoosenObjectList();
		List<ERLine> liChoosenLines = oERControl.getChoosenLineList();

		if (liChoosenObjects.size() > 0 && liChoosenLines.size() == 0) { // Settings
																			// für
																			// Objekte
																			// senden
			this.ifGUISettings.objectChoosen(liChoosenObjects);
		} else if (liChoosenObjects.size() == 0 && liChoosenLines.size() == 1
				&& liChoosenLines.get(0) instanceof ERLineWithText) { // Settings
																		// für
																		// eine
																		// Linie
																		// senden
			this.ifGUISettings
					.lineChoosen((ERLineWithText) liChoosenLines.get(0));
		}
	}

	@Override
	public void fireMousePositionChanged(Vertex oMousePosition,
			ERControl oERControl) {
		if (this.bLeftMousebuttonPressed) {
			// The box update runs separately from the action flags; after a press on empty space,
			// only the box changes.
			if (this.oChoosingBox.isActive()) {
				this.updateChoosingBox(oMousePosition);
			}
			if (this.bObjectMoving) {
				oERControl.moveChoosenObjects(oMousePosition);
			} else if (this.bObjectSizeChanging) {
				oERControl.resizeChoosenObject(oMousePosition);
			} else if (this.bLineTouched) {
				// The first drag after pressing a line inserts a point at the cursor, then
				// switches to moving, so later drags go through moveChoosenObjects.
				oERControl.addLinePoint(oMousePosition);
				this.bLineTouched = false;
				this.bObjectMoving = true;
			} else if (this.bLineEndpointMoving) {
				oERControl.moveSelectedEndpoint(oMousePosition);
			}
		}
		// Repaints on every move, whether or not the button is held.
		this.ifERPanel.doRepaint();
	}

	@Override
	public void fireMousePositionChangedWithoutClick(Vertex oMousePosition,
			ERControl oERControl) {
		Cursor oCursor = null;

		int iResizingRactanglePositionIndex = oERControl
				.getResizingRactanglePositionIndex(oMousePosition);

		// Over an object, line angle or endpoint the move cursor is shown; otherwise resize handle
		// index 0 to 7 picks a direction cursor, for example 2 gives south-west.
		if ((oERControl.getObjectAt(oMousePosition) == null)
				&& (oERControl.getAngleAt(oMousePosition) == null)
				&& oERControl.isEndpointAt(oMousePosition) == false) {

			// Uses bCollectionExists from the last press or Ctrl+A, so the handles give no resize
			// cursor while several elements are selected.
			if ((iResizingRactanglePositionIndex > -1)
					&& (this.bCollectionExists == false)) {

				switch (iResizingRactanglePositionIndex) {
				case 0:
					oCursor = new Cursor(Cursor.SE_RESIZE_CURSOR);
					break;
				case 1:
					oCursor = new Cursor(Cursor.S_RESIZE_CURSOR);
					break;
				case 2:
					oCursor = new Cursor(Cursor.SW_RESIZE_CURSOR);
					break;
				case 3:
					oCursor = new Cursor(Cursor.W_RESIZE_CURSOR);
					break;
				case 4:
					oCursor = new Cursor(Cursor.NW_RESIZE_CURSOR);
					break;
				case 5:
					oCursor = new Cursor(Cursor.N_RESIZE_CURSOR);
					break;
				case 6:
					oCursor = new Cursor(Cursor.NE_RESIZE_CURSOR);
					break;
				case 7:
					oCursor = new Cursor(Cursor.E_RESIZE_CURSOR);
					break;
				default:
					break;
				}

				// An index outside 0 to 7 leaves the current cursor unchanged.
				if (oCursor != null) {
					this.ifERPanel.changeCursor(oCursor);
				}
			} else {
				oCursor = new Cursor(Cursor.DEFAULT_CURSOR);
				this.ifERPanel.changeCursor(oCursor);
			}

		} else {
			oCursor = new Cursor(Cursor.MOVE_CURSOR);
			this.ifERPanel.changeCursor(oCursor);
		}

	}

	/**
	 * Keeps the box's origin at its top-left corner for any drag direction. Example: creating
	 * point (100,50) and mouse (60,80) give width -40, so x becomes 60 and width 40; height 30
	 * keeps y at 50, giving a 40x30 box at (60,50).
	 */
	private void updateChoosingBox(Vertex oMousePosition) {
		int iHeight = oMousePosition.getYPos()
				- this.oChoosingBox.getCreatingPoint().getYPos(), iWidth = oMousePosition
				.getXPos()
				- this.oChoosingBox.getCreatingPoint().getXPos(), x = this.oChoosingBox
				.getCreatingPoint().getXPos(), y = this.oChoosingBox
				.getCreatingPoint().getYPos();

		if (iWidth <= 0) {
			x = oMousePosition.getXPos();
			iWidth *= -1;
		}

		if (iHeight <= 0) {
			y = oMousePosition.getYPos();
			iHeight *= -1;
		}

		this.oChoosingBox.setHeight(iHeight);
		this.oChoosingBox.setWidth(iWidth);
		this.oChoosingBox.getOrigin().setXPos(x);
		this.oChoosingBox.getOrigin().setYPos(y);
	}

	@Override
	public void fireKeyPressed(KeyEvent e, ERControl oERControl) {
		// Ctrl+A is only recognised if the Ctrl key event arrived first and set this flag.
		if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
			this.bKeyLoggerStrgPressed = true;
		}

		if (e.getKeyCode() == KeyEvent.VK_A && this.bKeyLoggerStrgPressed) {
			oERControl.selectAllObjects();
			// Marks a collection so resizing stays blocked after selecting everything.
			this.bCollectionExists = true;
		}

		if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			// The settings panel is cleared before the chosen elements are removed, so it never
			// shows deleted elements.
			this.ifGUISettings.noObjectChoosen();
			oERControl.deleteChoosenObjects();
		}
	}

	@Override
	public void fireKeyReleased(KeyEvent e, ERControl control) {
		if (e.getKeyCode() == KeyEvent.VK_CONTROL) {
			this.bKeyLoggerStrgPressed = false;
		}
	}

	@Override
	public void fireKeyTyped(KeyEvent e, ERControl control) {
	}

}
