package unnamed;

import canvas.GameCanvas;

/**
 * Closes a prompt opened from a player list.
 */
final class CloseHelpCommand implements Action {
    private final ContactScreen screen;

    CloseHelpCommand(ContactScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        GameCanvas.clearOverlay();
    }
}
