package unnamed;

import canvas.GameCanvas;

// Returns to the HUD screen
final class ScreenShowAction implements Action {
    ScreenShowAction(RoomListScreen screen) {
    }

    @Override
    public final void execute() {
        GameCanvas.mainMenu.onEnter();
    }
}
