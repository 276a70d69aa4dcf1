package unnamed;

import canvas.GameCanvas;

// Performs the transfer and clears the overlay
final class SendTransferAction implements Action {
    @Override
    public final void execute() {
        // The transfer runs before the overlay is cleared.
        RoomListScreen.doTransfer();
        GameCanvas.clearOverlay();
    }
}
