package unnamed;

/**
 * The count is fixed at four, and the table's own state is not changed here.
 */
final class FourPlayersAction implements Action {
	FourPlayersAction(GameTable table) {
		this.table = table;
	}

	public final void execute() {
		// Sends the room and table ids with player count 4.
		BulkMessageSender.getInstance().sendPlayerCount(table.roomId,table.tableId, 4);
		
	}

	private final GameTable table;
}
