package unnamed;

import canvas.GameCanvas;

/**
 * Action that sends game choice zero (P61) and shows a waiting confirmation.
 */
final class LoadListAction implements Action {

    LoadListAction(MainMenuScreen screen) {
    }

    public final void execute() {
        ServerMessageSender.getInstance().sendGameChoice(0);
        GameCanvas.showConfirm("Lấy danh sách..");
    }
}
