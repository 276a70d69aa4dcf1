package unnamed;

/**
 * "Đánh" on the table: plays the chosen cards.
 */
final class ReloadCommand implements Action {
    private final GameTable table;

    ReloadCommand(GameTable table) {
        this.table = table;
    }

    public final void execute() {
        this.table.playCards();
    }
}
