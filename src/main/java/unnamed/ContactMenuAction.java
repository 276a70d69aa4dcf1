/*
 * Builds the Menu list for a player list from the screen's own items and shows it through
 * GameCanvas.menu.
 */
package unnamed;

import canvas.GameCanvas;

import java.util.Vector;

final class ContactMenuAction implements Action {
    private final ContactScreen screen;

    ContactMenuAction(ContactScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        Vector<MenuItem> items = new Vector<>();
        if (screen.mode == 2) {
            items.addElement(screen.addFriendItem);
            // Removing is offered only while selected points at an existing row, so an empty
            // friends list shows just the add entry.
            if (screen.selected >= 0 && screen.selected < screen.contacts.size()) {
                items.addElement(screen.removeFriendItem);
            }
        } else {
            items.addElement(screen.sendMessageItem);
            items.addElement(screen.refreshItem);
        }
        GameCanvas.menu.show(items, 0);
    }
}
