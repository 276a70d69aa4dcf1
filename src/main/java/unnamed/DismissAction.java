/*
 * Clears the canvas overlay on execute; the screen argument is not stored.
 */
package unnamed;

import canvas.GameCanvas;

final class DismissAction implements Action {
	public final void execute() {
		GameCanvas.clearOverlay();
	}
	DismissAction(MessageScreen screen) {

	}

}
