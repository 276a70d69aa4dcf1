package unnamed;

import canvas.GameCanvas;

/**
 * Action that sends choice zero and shows a waiting confirmation.
 */
final class LoadListDAction implements Action {

    LoadListDAction(MainMenuScreen screen) {
    }

    public final void execute() {
        ServerMessageSender.getInstance().sendChoice(0);
        GameCanvas.showConfirm("Lấy danh sách..");
    }
}
