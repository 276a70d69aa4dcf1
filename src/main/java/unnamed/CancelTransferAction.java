package unnamed;

import canvas.GameCanvas;

// Clears the current overlay
final class CancelTransferAction implements Action {
    @Override
    public final void execute() {
        // Nothing is sent, and the stored transfer amount and recipient are not reset here.
        GameCanvas.clearOverlay();
    }
}
