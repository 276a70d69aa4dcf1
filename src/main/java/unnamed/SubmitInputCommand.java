package unnamed;

import canvas.GameCanvas;

/**
 * "Chat" at a table: sends the typed line and closes the chat.
 */
final class SubmitInputCommand implements Action {
    private final ChatDialog dialog;

    SubmitInputCommand(ChatDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        this.dialog.callback.sendChat(this.dialog.input.getText());
        // The text is read before clearing, and the clearing lets the next chat open empty.
        this.dialog.input.setText("");
        this.dialog.chatOpen = false;
    }
}
