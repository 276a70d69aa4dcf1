package unnamed;

/**
 * "Sắp bài xong" on the table: puts down the card picked up for moving.
 */
final class ResetSelectionCommand implements Action {
    private final GameTable table;

    ResetSelectionCommand(GameTable table) {
        this.table = table;
    }

    public final void execute() {
        // -1 means no card is picked up.
        this.table.selectedIndex = -1;
    }
}
