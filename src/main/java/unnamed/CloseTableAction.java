/*
 * Action that clears the current GameCanvas overlay; it keeps no table reference.
 */
package unnamed;

import canvas.GameCanvas;

final class CloseTableAction implements Action {

    CloseTableAction(GameTable table) {
    }

    public final void execute() {
        GameCanvas.clearOverlay();
    }
}
