/*
 * Action that clears the game canvas overlay when run; its constructor ignores the commands
 * argument.
 */
package unnamed;

import canvas.GameCanvas;

// Closes the dialog overlay
final class ScreenCloseAction implements Action {
    ScreenCloseAction(ServerCommands commands) {
    }

    @Override
    public final void execute() {
        GameCanvas.clearOverlay();
    }
}
