package unnamed;

final class ThreePlayersAction implements Action {
	private final GameTable table;

	/**
	 * The table is read when execute runs, so its current ids are sent.
	 */
	ThreePlayersAction(GameTable table) {
		this.table = table;
	}

	/**
	 * Sends the room and table ids with player count 3.
	 */
	public final void execute() {
		BulkMessageSender.getInstance().sendPlayerCount(table.roomId,table.tableId, 3);

	}

}
