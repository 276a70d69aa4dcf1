package unnamed;

/**
 * Action that forwards to the table's static showTableMenu.
 */
final class PhomMenuAction implements Action {
    private final PhomTable table;

    PhomMenuAction(PhomTable table) {
        this.table = table;
    }

    public final void execute() {
        // showTableMenu is static, so the stored table is passed in explicitly.
        PhomTable.showTableMenu(this.table);
    }
}
