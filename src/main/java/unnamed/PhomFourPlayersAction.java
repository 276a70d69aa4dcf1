package unnamed;

final class PhomFourPlayersAction implements Action {
	private final PhomTable room;

	PhomFourPlayersAction(PhomTable table) {
		this.room = table;
	}

	@Override
	public final void execute() {
		NetworkSender.getInstance().sendPlayerCount(
				this.room.tableId, this.room.tableNumber, 4);
	}
}
