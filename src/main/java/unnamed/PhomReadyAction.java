package unnamed;

/**
 * Action that forwards to the table's static toggleReady.
 */
final class PhomReadyAction implements Action {
    private final PhomTable table;

    /**
     * Bound to one table for life; every run toggles ready on it.
     */
    PhomReadyAction(PhomTable table) {
        this.table = table;
    }

    public final void execute() {
        PhomTable.toggleReady(this.table);
    }
}
