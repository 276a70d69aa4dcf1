package unnamed;

/**
 * Action that calls startGame on the given table.
 */
final class PhomStartAction implements Action {
    private final PhomTable table;

    PhomStartAction(PhomTable table) {
        this.table = table;
    }

    /**
     * This action checks nothing itself; whether a start is allowed is up to startGame.
     */
    public final void execute() {
        this.table.startGame();
    }
}
