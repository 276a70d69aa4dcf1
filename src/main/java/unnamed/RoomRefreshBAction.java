package unnamed;

/**
 * Action that forwards to the table's static toggleReady.
 */
final class RoomRefreshBAction implements Action {
    private final PhomTable table;

    RoomRefreshBAction(PhomTable table2) {
        this.table = table2;
    }

    public final void execute() {
        PhomTable.toggleReady(this.table);
    }
}
