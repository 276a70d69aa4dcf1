package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.util.Vector;

final class PhomKickMenuCommand implements Action {
	private final PhomTable room;

	PhomKickMenuCommand(PhomTable table) {
		this.room = table;
	}

	@Override
	public final void execute() {
		PhomTable table = this.room;
		Vector menuItems = new Vector();
		for (int i = 0; i < table.seats.size(); ++i) {
			PlayerInfo playerInfo;
			// list every seated player except ourselves and empty seats
			if ((playerInfo = (PlayerInfo) table.seats.elementAt(i)).id != GameMidlet.myInfo.id
					&& playerInfo.id != -1) {
				menuItems.addElement(new MenuItem(playerInfo.name,
						new PhomKickAction(table, playerInfo)));
			}
		}
		GameCanvas.menu.show(menuItems, 0);
	}
}
