package unnamed;

import canvas.GameCanvas;

/**
 * Adds a player to the table
 */
final class MakeFriendAction implements Action {
    /**
     * Only the player is kept; the table argument is ignored.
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
