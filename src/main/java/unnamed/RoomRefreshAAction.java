package unnamed;

/**
 * Action that forwards to the table's static showOwnerMenu.
 */
final class RoomRefreshAAction implements Action {
    private final PhomTable table;

    RoomRefreshAAction(PhomTable table2) {
        this.table = table2;
    }

    public final void execute() {
        PhomTable.showOwnerMenu(this.table);
    }
}
