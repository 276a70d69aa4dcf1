/*
 * Action that clears the overlay and shows a waiting notice. It then asks the server for the table
 * list, using the shared PhomTable's tableId.
 */
package unnamed;

import canvas.GameCanvas;

final class RefreshRoomListCommand implements Action {
	RefreshRoomListCommand(PhomEvents screen) {
	}

	@Override
	public final void execute() {
		GameCanvas.clearOverlay();
		GameCanvas.showConfirm("Lấy danh sách phòng..");
		ServerMessageSender.getInstance().sendTableListRequest(PhomTable.getInstance().tableId);
	}
}
