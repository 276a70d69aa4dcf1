/*
 * Shows a notice with the player's name, then sends an add-friend request by that player's id.
 */
package unnamed;

import canvas.GameCanvas;

final class PhomMakeFriendAction implements Action {
	private final PlayerInfo player;

	PhomMakeFriendAction(PhomTable table, PlayerInfo info) {
		this.player = info;
	}

	@Override
	public final void execute() {
		GameCanvas.showConfirm("Đang thêm " + this.player.name);
		ServerMessageSender.getInstance().sendAddFriend(this.player.id);
	}
}
