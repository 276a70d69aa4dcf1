package unnamed;

import canvas.GameCanvas;

// Clears the current overlay
final class ScreenRefreshAction implements Action {
    @Override
    public final void execute() {
        GameCanvas.clearOverlay();
    }
}
