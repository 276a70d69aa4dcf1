package unnamed;

/**
 * Sends the chosen player's id for the current table
 */
final class KickAction implements Action {
    /**
     * Sends roomId, tableId and the player id together as one int action.
     */
    private final GameTable screen;
    private final PlayerInfo player;

    KickAction(GameTable screen, PlayerInfo player) {
        this.screen = screen;
        this.player = player;
    }

    public final void execute() {
        ServerMessageSender.getInstance().sendKick(screen.roomId, screen.tableId, player.id);
    }
}
