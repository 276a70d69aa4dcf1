/*
 * Opens the shared text box to write a message to the contact selected on the contact screen. It
 * does nothing if the selection is out of range, and stops if a send cooldown is still running.
 */
package unnamed;

import canvas.GameCanvas;

final class ChatSendAction implements Action
{
    private final ContactScreen screen;
    
    ChatSendAction(final ContactScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        if (screen.selected < 0 || screen.selected >= screen.contacts.size()) {
            return;
        }
        // Any positive cooldown blocks a new message and only shows a notice.
        if (GameCanvas.instance.cooldown > 0) {
            GameCanvas.instance.showMessage("Bạn vừa gửi tin. Xin chờ giây lát để có thể gửi thêm một tin nữa.");
            return;
        }
        final PlayerInfo contact = (PlayerInfo)screen.contacts.elementAt(screen.selected);
        GameCanvas.textBox.open("Gửi đến " + contact.name + ":", new SendMessageCommand(screen), new ClosePromptCommand(screen), 0);
        GameCanvas.overlay = GameCanvas.textBox;
    }
}
