/*
 * Opens the inbox Menu with one reply entry bound to the current MessageScreen.
 */
package unnamed;

import canvas.GameCanvas;

/**
 * "Menu" on the inbox: offers "Trả lời".
 */
final class InboxMenuCommand implements Action {
    private final MessageScreen screen;

    InboxMenuCommand(MessageScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // With no message selected, or an empty inbox, the menu does not open at all.
        if (this.screen.selected < 0 || this.screen.selected >= this.screen.messages.size()) {
            return;
        }
        java.util.Vector items = new java.util.Vector();
        items.addElement(new MenuItem("Trả lời", new ReplyPromptAction(this.screen)));
        GameCanvas.menu.show(items, 0);
    }
}
