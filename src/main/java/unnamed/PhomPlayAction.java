package unnamed;

/**
 * Action that forwards to the table's static playSelected.
 */
final class PhomPlayAction implements Action {
    private final PhomTable table;

    /**
     * The table is fixed at construction; every run acts on that same table.
     */
    PhomPlayAction(PhomTable table) {
        this.table = table;
    }

    public final void execute() {
        PhomTable.playSelected(this.table);
    }
}
