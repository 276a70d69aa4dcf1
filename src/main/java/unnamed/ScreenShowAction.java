package unnamed;

import canvas.GameCanvas;

// Returns to the main menu
final class ScreenShowAction implements Action {
    ScreenShowAction(RoomListScreen screen) {
    }

    @Override
    public final void execute() {
        GameCanvas.mainMenu.onEnter();
    }
}
