package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

/**
 * Menu action that closes the connection, clears the player, shows the login screen, then ends the MIDlet.
 */
final class LogoutAction implements Action {

    LogoutAction(MainMenuScreen screen) {
    }

    public final void execute() {
        ServerConnection.getInstance().close2();
        GameMidlet.myInfo = null;
        GameCanvas.loginScreen.onEnter();
        GameCanvas.clearOverlay();
        GameMidlet.instance.notifyDestroyed();
    }
}
