package unnamed;

import canvas.GameCanvas;

final class HideOverlayCommand implements Action {
	HideOverlayCommand(OptionsScreen screen) { }

	@Override
	public final void execute() {
		GameCanvas.mainMenu.onEnter();
	}
}
