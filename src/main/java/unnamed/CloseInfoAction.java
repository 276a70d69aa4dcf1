/*
 * Action that dismisses the current GameCanvas overlay; the table argument is ignored.
 */
package unnamed;

import canvas.GameCanvas;

/**
 * Closes the current overlay
 */
final class CloseInfoAction implements Action {

    CloseInfoAction(GameTable table) {
    }

    public final void execute() {
        GameCanvas.clearOverlay();
    }
}
