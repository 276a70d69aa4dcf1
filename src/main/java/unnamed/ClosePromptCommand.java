package unnamed;

import canvas.GameCanvas;

/**
 * Closes a prompt opened from a player list.
 */
final class ClosePromptCommand implements Action {
    private final ContactScreen screen;

    ClosePromptCommand(ContactScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Only the overlay closes; the list and its selection stay as they were.
        GameCanvas.clearOverlay();
    }
}
