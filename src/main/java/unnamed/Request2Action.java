package unnamed;

final class Request2Action implements Action {
	Request2Action(GameTable table) {
		this.table = table;
	}

	/**
	 * Sends the room and table ids with request code 2.
	 */
	public final void execute() {
		BulkMessageSender.getInstance().sendByteInt(table.roomId,table.tableId, 2);
	}
	private final GameTable table;

}
