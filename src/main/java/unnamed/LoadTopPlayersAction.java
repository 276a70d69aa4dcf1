/*
 * Sends a top-players request with argument 0, then shows a waiting notice through the canvas.
 */
package unnamed;

import canvas.GameCanvas;

final class LoadTopPlayersAction implements Action {

    LoadTopPlayersAction(MainMenuScreen screen) {
    }

    public final void execute() {
        ServerMessageSender.getInstance().sendTopPlayersRequest(0);
        GameCanvas.showConfirm("Lấy danh sách..");
    }
}
