package unnamed;

/**
 * "Bỏ lượt" on the table: asks whether to pass.
 */
final class NextPageCommand implements Action {
    private final GameTable table;

    NextPageCommand(GameTable table) {
        this.table = table;
    }

    public final void execute() {
        this.table.confirmPass();
    }
}
