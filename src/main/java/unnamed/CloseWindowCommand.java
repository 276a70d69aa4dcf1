/*
 * Action that ignores its table argument and clears the canvas overlay.
 */
package unnamed;

import canvas.GameCanvas;

final class CloseWindowCommand implements Action {
	CloseWindowCommand(PhomTable table) { }

	@Override
	public final void execute() {
		GameCanvas.clearOverlay();
	}
}
