/*
 * Walks the table's seats in order and adds one menu entry per qualifying player, labelled with
 * the player's name. The list is handed to the shared menu with argument 0.
 */
package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.util.Vector;

/**
 * Opens a menu listing every other seated player, each entry bound to an PhomMakeFriendAction.
 */
final class PhomMakeFriendMenuAction implements Action {
    private final PhomTable table;

    PhomMakeFriendMenuAction(PhomTable table) {
        this.table = table;
    }

    public final void execute() {
        Vector<MenuItem> invites = new Vector<>();
        for (int i = 0; i < table.seats.size(); i++) {
            PlayerInfo player = (PlayerInfo) table.seats.elementAt(i);
            // Id -1 marks an empty seat, and comparing against myInfo.id keeps the local player
            // out of the list.
            if (player.id != GameMidlet.myInfo.id && player.id != -1) {
                invites.addElement(new MenuItem(player.name, new PhomMakeFriendAction(table, player)));
            }
        }
        GameCanvas.menu.show(invites, 0);
    }
}
