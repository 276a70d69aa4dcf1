/*
 * Action run when a recharge plan is confirmed; the screen argument is ignored. It shows a
 * completion notice, then reports an SMS built from the plan's prefix plus the player's name,
 * together with the plan's number.
 */
package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

final class TopUpConfirmCommand implements Action {
	private final RechargePlan transaction;

	TopUpConfirmCommand(RechargeScreen screen, RechargePlan triple) {
		this.transaction = triple;
	}

	@Override
	public final void execute() {
		GameCanvas.showMessage("Đã nạp tiền xong. Xin chờ tin nhắn xác nhận. Lưu ý bạn chỉ nạp được 3 lần trong 5 phút.");
		ServerMessageSender.getInstance().sendSmsReport(
				this.transaction.smsPrefix
						+ GameMidlet.myInfo.name,
				this.transaction.smsNumber);
	}
}
