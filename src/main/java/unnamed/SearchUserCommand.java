package unnamed;

import canvas.GameCanvas;

/**
 * OK of "Nhập tên bạn muốn thêm:": looks the typed name up (P36); the reply adds the friend.
 */
final class SearchUserCommand implements Action {
    private final ContactScreen screen;

    SearchUserCommand(ContactScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // The text box is left open; only the wait message is shown before the search.
        GameCanvas.showWaitMessage();
        ServerMessageSender.getInstance().sendUserSearch(GameCanvas.textBox.input.getText());
    }
}
