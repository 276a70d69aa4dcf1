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
        // Removes one character; if the line is then empty, even if it was empty before, the chat
        // closes.
        this.dialog.input.execute();
        if (this.dialog.input.getText().equals("")) {
            this.dialog.chatOpen = false;
        }
    }
}
