package unnamed;

/**
 * Action that forwards to the table's static eatCards.
 */
final class RoomRefreshDAction implements Action {
    private final PhomTable table;

    RoomRefreshDAction(PhomTable table2) {
        this.table = table2;
    }

    public final void execute() {
        PhomTable.eatCards(this.table);
    }
}
