package unnamed;

/**
 * Action that calls submitCards on the given table.
 */
final class PhomLayDownAction implements Action {
    private final PhomTable table;

    PhomLayDownAction(PhomTable table2) {
        this.table = table2;
    }

    public final void execute() {
        this.table.submitCards();
    }
}
