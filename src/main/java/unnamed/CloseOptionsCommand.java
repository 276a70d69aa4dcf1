/*
 * Ignores its screen argument; executing re-enters the main menu through mainMenu.onEnter.
 */
package unnamed;

import canvas.GameCanvas;

final class CloseOptionsCommand implements Action {
	CloseOptionsCommand(OptionsScreen screen) { }

	@Override
	public final void execute() {
		GameCanvas.mainMenu.onEnter();
	}
}
