package unnamed;

final class Request3Action implements Action {
	private final GameTable table;

	Request3Action(GameTable table) {
		this.table = table;
	}

	/**
	 * Sends the room and table ids with request code 3.
	 */
	public final void execute() {
		BulkMessageSender.getInstance().sendByteInt(table.roomId,table.tableId, 3);

	}

}
