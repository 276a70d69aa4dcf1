package unnamed;

/**
 * "Tiếp tục" after a game: clears the table back to the lobby state, then redraws the room info.
 */
final class ContinueCommand implements Action {
    private final GameTable table;

    ContinueCommand(GameTable table) {
        this.table = table;
    }

    public final void execute() {
        // reset comes first so drawRoomInfo paints the cleared table.
        this.table.reset();
        this.table.drawRoomInfo();
    }
}
