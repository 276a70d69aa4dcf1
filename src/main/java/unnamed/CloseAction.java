/*
 * Soft-key action that clears the canvas overlay; its constructor stores nothing.
 */
package unnamed;

import canvas.GameCanvas;

final class CloseAction implements Action {
	public final void execute() {
		GameCanvas.clearOverlay();
	}
	CloseAction(GameTable table) {

	}

}
