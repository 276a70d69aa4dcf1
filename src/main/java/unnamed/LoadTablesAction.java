/*
 * Replaces the current overlay with a progress message, then requests the table list for the
 * GameTable singleton's room.
 */
package unnamed;

import canvas.GameCanvas;

final class LoadTablesAction implements Action {
	public final void execute() {
		GameCanvas.clearOverlay();
		GameCanvas.showConfirm("Lấy danh sách bàn..");
		ServerMessageSender.getInstance().sendTableListRequest(GameTable.getInstance().roomId);
	
	}
	LoadTablesAction(TienLenEvents events) {

	}

}
