package unnamed;

/**
 * Action that forwards to the table's static showOwnerMenu.
 */
final class PhomMenuAction implements Action {
    private final PhomTable table;

    PhomMenuAction(PhomTable table) {
        this.table = table;
    }

    public final void execute() {
        PhomTable.showOwnerMenu(this.table);
    }
}
