package unnamed;

/**
 * Action that calls submitCards on the given table.
 */
final class PhomLayDownAction implements Action {
    private final PhomTable table;

    PhomLayDownAction(PhomTable table) {
        this.table = table;
    }

    /**
     * Submission rules and sending are left to submitCards.
     */
    public final void execute() {
        this.table.submitCards();
    }
}
