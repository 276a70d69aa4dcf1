package unnamed;

import canvas.GameCanvas;

// Returns to the main menu
final class CloseRoomListAction implements Action {
    CloseRoomListAction(RoomListScreen screen) {
    }

    @Override
    public final void execute() {
        // Nothing is sent, and the room list data is left as it was.
        GameCanvas.mainMenu.onEnter();
    }
}
