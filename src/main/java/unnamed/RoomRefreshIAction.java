package unnamed;

/**
 * Action that calls startGame on the given table.
 */
final class RoomRefreshIAction implements Action {
    private final PhomTable table;

    RoomRefreshIAction(PhomTable table2) {
        this.table = table2;
    }

    public final void execute() {
        this.table.startGame();
    }
}
