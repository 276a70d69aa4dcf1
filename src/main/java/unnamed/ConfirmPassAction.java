package unnamed;

import canvas.GameCanvas;

final class ConfirmPassAction implements Action {
	ConfirmPassAction(GameTable table) {
		this.table = table;
	}
	private final GameTable table;
	/**
	 * Ends our turn and the opening-card duty before sending the pass, then closes the overlay.
	 */
	public final void execute() {
		// Cleared before the send, so the table stops treating this as our turn even before the
		// server answers.
		table.turnPlayer=-1;
		table.mustPlayStartCard=false;
		BulkMessageSender.getInstance().sendPass(table.roomId,table.tableId);
		GameCanvas.clearOverlay();
	}

}
