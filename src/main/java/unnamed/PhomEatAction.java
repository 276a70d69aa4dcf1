package unnamed;

/**
 * Action that forwards to the table's static eatCards.
 */
final class PhomEatAction implements Action {
    private final PhomTable table;

    PhomEatAction(PhomTable table) {
        this.table = table;
    }

    public final void execute() {
        // eatCards is static and takes the stored table as its argument.
        PhomTable.eatCards(this.table);
    }
}
