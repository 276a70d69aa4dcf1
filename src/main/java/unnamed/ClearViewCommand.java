package unnamed;

import canvas.GameCanvas;

final class ClearViewCommand implements Action {
	ClearViewCommand(RechargeScreen screen) { }

	@Override
	public final void execute() {
		GameCanvas.mainMenu.onEnter();
	}
}
