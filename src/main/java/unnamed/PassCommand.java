package unnamed;

/**
 * "Bỏ lượt" on the table: asks whether to pass.
 */
final class PassCommand implements Action {
    private final GameTable table;

    PassCommand(GameTable table) {
        this.table = table;
    }

    /**
     * This only asks the table to confirm; any sending is up to confirmPass.
     */
    public final void execute() {
        this.table.confirmPass();
    }
}
