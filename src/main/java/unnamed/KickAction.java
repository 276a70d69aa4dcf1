package unnamed;

/**
 * Sends the chosen player's id for the current table
 */
final class KickAction implements Action {
    /**
     * Sends roomId, tableId and the player id together in one packet.
     */
    private final GameTable table;
    private final PlayerInfo player;

    KickAction(GameTable table, PlayerInfo player) {
        this.table = table;
        this.player = player;
    }

    /**
     * The ids are read when the action runs, not when it is built, so later table changes are
     * sent.
     */
    public final void execute() {
        ServerMessageSender.getInstance().sendKick(table.roomId, table.tableId, player.id);
    }
}
