package unnamed;

/**
 * Action that forwards to the table's static drawFromDeck.
 */
final class PhomDrawAction implements Action {
    private final PhomTable table;

    PhomDrawAction(PhomTable table) {
        this.table = table;
    }

    /**
     * drawFromDeck is static, so the stored table is passed in explicitly.
     */
    public final void execute() {
        PhomTable.drawFromDeck(this.table);
    }
}
