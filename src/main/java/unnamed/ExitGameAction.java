package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

/**
 * "Có" on "Bạn có muốn thoát?": closes the connection, clears the player, shows the login screen,
 * then ends the MIDlet.
 */
final class ExitGameAction implements Action {

    ExitGameAction(MainMenuScreen screen) {
    }

    public final void execute() {
        // The connection is closed and the player cleared before the login screen shows, so no
        // stale account is displayed.
        ServerConnection.getInstance().close();
        GameMidlet.myInfo = null;
        GameCanvas.loginScreen.onEnter();
        GameCanvas.clearOverlay();
        // notifyDestroyed ends the MIDlet without calling destroyApp.
        GameMidlet.instance.notifyDestroyed();
    }
}
