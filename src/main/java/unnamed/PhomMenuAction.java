package unnamed;

/**
 * Action that forwards to the table's static showOwnerMenu.
 */
final class PhomMenuAction implements Action {
    private final PhomTable table;

    PhomMenuAction(PhomTable table2) {
        this.table = table2;
    }

    public final void execute() {
        PhomTable.showOwnerMenu(this.table);
    }
}
