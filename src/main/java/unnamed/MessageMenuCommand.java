package unnamed;

/**
 * "Menu" on the table: opens the table menu.
 */
final class MessageMenuCommand implements Action {
    private final GameTable table;

    MessageMenuCommand(GameTable table) {
        this.table = table;
    }

    public final void execute() {
        GameTable.showOwnerMenu(this.table);
    }
}
