package unnamed;

final class StartGameCommand implements Action {
	private final PhomTable room;

	StartGameCommand(PhomTable table) {
		this.room = table;
	}

	@Override
	public final void execute() {
		NetworkSender.getInstance().sendBytesWithInt(
				this.room.tableId, this.room.tableNumber, 4);
	}
}
