package unnamed;

import canvas.GameCanvas;

final class ConnectAction implements Action {
	ConnectAction(GameTable table) {
		this.table = table;
	}
	private final GameTable table;
	/**
	 * Resets face selection before sending the room and table ids, then closes the overlay.
	 */
	public final void execute() {
		table.faceIndex=-1;
		table.selecting=false;
		BulkMessageSender.getInstance().sendBytes(table.roomId,table.tableId);
		GameCanvas.clearOverlay();
	}

}
