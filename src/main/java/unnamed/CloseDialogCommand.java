/*
 * Action that ignores its table argument and clears the canvas overlay.
 */
package unnamed;

import canvas.GameCanvas;

final class CloseDialogCommand implements Action {
	CloseDialogCommand(PhomTable table) {
	}

	@Override
	public final void execute() {
		GameCanvas.clearOverlay();
	}
}
