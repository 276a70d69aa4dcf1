package unnamed;

/**
 * "Tiếp tục" after a game: clears the table back to the lobby state, then redraws the room info.
 */
final class ReloadAndPageCommand implements Action {
    private final GameTable table;

    ReloadAndPageCommand(GameTable table) {
        this.table = table;
    }

    public final void execute() {
        this.table.reset();
        this.table.drawRoomInfo();
    }
}
