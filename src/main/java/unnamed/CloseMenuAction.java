/*
 * Action that clears the canvas overlay; the constructor ignores its screen.
 */
package unnamed;

import canvas.GameCanvas;

final class CloseMenuAction implements Action {

    CloseMenuAction(MainMenuScreen screen) {
    }

    public final void execute() {
        GameCanvas.clearOverlay();
    }
}
