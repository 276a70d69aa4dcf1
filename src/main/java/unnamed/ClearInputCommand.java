package unnamed;

import canvas.GameCanvas;

/**
 * "Xóa" in the table chat: deletes the last character; an emptied line closes the chat.
 */
final class ClearInputCommand implements Action {
    private final ChatDialog dialog;

    ClearInputCommand(ChatDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        this.dialog.panel.execute();
        if (this.dialog.panel.getText().equals("")) {
            this.dialog.chatOpen = false;
        }
    }
}
