/*
 * Builds a kick menu from the table's seats. Each entry holds a PhomKickAction bound to that
 * player, and the list is shown through the shared menu with argument 0. If no other seat is
 * occupied, the list is empty.
 */
package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.util.Vector;

final class PhomKickMenuCommand implements Action {
	private final PhomTable table;

	PhomKickMenuCommand(PhomTable table) {
		this.table = table;
	}

	@Override
	public final void execute() {
		Vector menuItems = new Vector();
		for (int i = 0; i < table.seats.size(); ++i) {
			PlayerInfo playerInfo = (PlayerInfo) table.seats.elementAt(i);
			// list every seated player except ourselves and empty seats
			if (playerInfo.id != GameMidlet.myInfo.id
					&& playerInfo.id != -1) {
				menuItems.addElement(new MenuItem(playerInfo.name,
						new PhomKickAction(table, playerInfo)));
			}
		}
		GameCanvas.menu.show(menuItems, 0);
	}
}
