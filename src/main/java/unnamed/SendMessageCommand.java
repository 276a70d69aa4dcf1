package unnamed;

import canvas.GameCanvas;

/**
 * OK of "Gửi đến X:" on a player list: sends the private message (P5).
 */
final class SendMessageCommand implements Action {
    private final ContactScreen screen;

    SendMessageCommand(ContactScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // The recipient comes from the selection when OK is pressed, not when the prompt opened;
        // selected must index contacts.
        PlayerInfo contact = (PlayerInfo) this.screen.contacts.elementAt(this.screen.selected);
        ServerMessageSender.getInstance().sendPrivateMessage(contact.id, GameCanvas.textBox.input.getText());
        GameCanvas.clearOverlay();
        // About five seconds at the 50 ms frame pace before the next message may be sent.
        GameCanvas.cooldown = 100;
    }
}
