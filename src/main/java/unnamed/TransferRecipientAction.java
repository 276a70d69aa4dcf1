package unnamed;

import canvas.GameCanvas;

final class TransferRecipientAction implements Action {
	public final void execute() {
		// Records the typed recipient as the transfer target before asking for an amount.
		RoomListScreen.transferTo = GameCanvas.textBox.input.getText();
		RoomListScreen.promptTransferAmount("");
	}
	
	/**
	 * There is no state; recipient and amount live in static RoomListScreen fields.
	 */
	TransferRecipientAction() {
	}

}
