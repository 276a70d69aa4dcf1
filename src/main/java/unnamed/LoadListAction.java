package unnamed;

import canvas.GameCanvas;

/**
 * Action that sends a coin amount of zero and shows a waiting confirmation.
 */
final class LoadListAction implements Action {

    LoadListAction(MainMenuScreen screen) {
    }

    public final void execute() {
        ServerMessageSender.getInstance().sendGameChoice(0);
        GameCanvas.showConfirm("Lấy danh sách..");
    }
}
