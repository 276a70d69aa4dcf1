/*
 * Shows a notice naming the player, then sends the add-friend request keyed by that player's id.
 */
package unnamed;

import canvas.GameCanvas;

/**
 * Sends an add-friend request for the chosen player
 */
final class MakeFriendAction implements Action {
    /**
     * Only the player is kept; the request needs nothing from the table.
     */
    private final PlayerInfo player;

    MakeFriendAction(GameTable table, PlayerInfo player) {
        this.player = player;
    }

    public final void execute() {
        GameCanvas.showConfirm("Đang thêm " + player.name);
        ServerMessageSender.getInstance().sendAddFriend(player.id);
    }
}
