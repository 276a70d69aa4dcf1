package unnamed;

/**
 * "Vào" on the table list: enters the selected table.
 */
final class RetryCommand implements Action {
    private final TableListScreen screen;

    RetryCommand(TableListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.enterTable();
    }
}
