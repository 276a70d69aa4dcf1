package unnamed;

/**
 * Action that forwards to the table's static onFinish.
 */
final class RoomRefreshEAction implements Action {
    private final PhomTable table;

    RoomRefreshEAction(PhomTable table2) {
        this.table = table2;
    }

    public final void execute() {
        PhomTable.onFinish(this.table);
    }
}
