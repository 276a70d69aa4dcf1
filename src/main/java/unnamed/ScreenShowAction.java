package unnamed;

import canvas.GameCanvas;

// Returns to the HUD screen
final class ScreenShowAction implements Action {
    ScreenShowAction(RoomListScreen screen) {
    }

    @Override
    public final void run() {
        GameCanvas.hud.refresh();
    }
}
