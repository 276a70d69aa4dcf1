package unnamed;

import canvas.GameCanvas;

/**
 * OK of the inbox answer prompt: sends it to the message sender (P5).
 */
final class ReplySendAction implements Action {
    private final ChatMessageData msg;

    ReplySendAction(ChatMessageData msg) {
        this.msg = msg;
    }

    public final void execute() {
        // Whatever was typed is sent, even empty, and then the overlay closes.
        ServerMessageSender.getInstance().sendPrivateMessage(this.msg.senderId, GameCanvas.textBox.input.getText());
        GameCanvas.clearOverlay();
    }
}
