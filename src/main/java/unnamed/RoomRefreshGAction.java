package unnamed;

/**
 * Action that calls submitCards on the given table.
 */
final class RoomRefreshGAction implements Action {
    private final PhomTable table;

    RoomRefreshGAction(PhomTable table2) {
        this.table = table2;
    }

    public final void execute() {
        this.table.submitCards();
    }
}
