package unnamed;

import canvas.GameCanvas;

final class LeaveTableCommand implements Action {
	private final PhomTable room;

	LeaveTableCommand(PhomTable table) {
		this.room = table;
	}

	@Override
	public final void execute() {
		this.room.clearTable();
		GameCanvas.showConfirm("Đang rời bàn...");
		TableListScreen.getInstance().slideIn();
		ServerMessageSender.getInstance().sendLeaveTable(
				this.room.tableId, this.room.tableNumber);
		ServerMessageSender.getInstance().sendTableListRequest(this.room.tableId);
	}
}
