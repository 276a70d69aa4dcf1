package unnamed;

import canvas.GameCanvas;

/**
 * "Trả lời" on the inbox menu: asks for the answer to the selected message.
 */
final class ReplyPromptAction implements Action {
    private final MessageScreen screen;

    ReplyPromptAction(MessageScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // selected must be a valid index into messages, or elementAt throws.
        ChatMessageData msg = (ChatMessageData) this.screen.messages.elementAt(this.screen.selected);
        // The message is captured now, so a later selection change does not move the reply.
        GameCanvas.textBox.open("Gửi đến " + msg.sender + ":", new ReplySendAction(msg), new DismissAction(this.screen), 0);
        GameCanvas.overlay = GameCanvas.textBox;
    }
}
