package unnamed;

import canvas.GameCanvas;

// Performs the transfer and clears the overlay
final class RoomLeaveAction2 implements Action {
    @Override
    public final void execute() {
        RoomListScreen.doTransfer();
        GameCanvas.clearOverlay();
    }
}
