/*
 * Opens the selected inbox message in a dialog and marks it read; an out-of-range selection does
 * nothing.
 */
package unnamed;

import canvas.GameCanvas;

/**
 * "Xem" on the inbox: shows the selected message.
 */
final class ViewMessageCommand implements Action {
    private final MessageScreen screen;

    ViewMessageCommand(MessageScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // This also covers an empty inbox, where every index fails the check.
        if (this.screen.selected < 0 || this.screen.selected >= this.screen.messages.size()) {
            return;
        }
        ChatMessageData msg = (ChatMessageData) this.screen.messages.elementAt(this.screen.selected);
        msg.unread = false;
        GameCanvas.dialog.setup(msg.sender + ": " + msg.text, null, new MenuItem("OK", new DismissAction(this.screen)), null);
        GameCanvas.overlay = GameCanvas.dialog;
    }
}
