package unnamed;

/**
 * "Menu" on the table: opens the table menu.
 */
final class TableMenuCommand implements Action {
    private final GameTable table;

    /**
     * The table is held so execute can hand it to the static showTableMenu.
     */
    TableMenuCommand(GameTable table) {
        this.table = table;
    }

    public final void execute() {
        GameTable.showTableMenu(this.table);
    }
}
