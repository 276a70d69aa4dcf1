package unnamed;

final class TwoPlayersAction implements Action {
	/**
	 * The table is read when execute runs, so its current room and table ids are sent.
	 */
	TwoPlayersAction(GameTable table) {
		this.table = table;
	}

	/**
	 * Sends the room and table ids with player count 2.
	 */
	public final void execute() {
		BulkMessageSender.getInstance().sendPlayerCount(table.roomId,table.tableId, 2);
	}
	private final GameTable table;

}
