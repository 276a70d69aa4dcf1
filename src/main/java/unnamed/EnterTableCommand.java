package unnamed;

/**
 * "Vào" on the table list: enters the selected table.
 */
final class EnterTableCommand implements Action {
    private final TableListScreen screen;

    EnterTableCommand(TableListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Any checks on the selected entry are left to enterTable.
        this.screen.enterTable();
    }
}
