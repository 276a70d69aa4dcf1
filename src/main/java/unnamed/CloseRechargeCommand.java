/*
 * Ignores its screen argument; executing re-enters the main menu through mainMenu.onEnter.
 */
package unnamed;

import canvas.GameCanvas;

final class CloseRechargeCommand implements Action {
	CloseRechargeCommand(RechargeScreen screen) { }

	@Override
	public final void execute() {
		GameCanvas.mainMenu.onEnter();
	}
}
