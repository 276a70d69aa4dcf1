/*
 * Action that leaves the current table. It clears local table state, shows a waiting notice and
 * slides the table list in. It then tells the server to leave this table and requests a fresh
 * table list for the same tableId.
 */
package unnamed;

import canvas.GameCanvas;

final class LeaveTableCommand implements Action {
	private final PhomTable table;

	LeaveTableCommand(PhomTable table) {
		this.table = table;
	}

	@Override
	public final void execute() {
		this.table.clearTable();
		GameCanvas.showConfirm("Đang rời bàn...");
		TableListScreen.getInstance().slideIn();
		ServerMessageSender.getInstance().sendLeaveTable(
				this.table.tableId, this.table.tableNumber);
		ServerMessageSender.getInstance().sendTableListRequest(this.table.tableId);
	}
}
