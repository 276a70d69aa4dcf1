/*
 * Opens the number-table view for the screen held by its table-list menu action.
 */
package unnamed;

final class GoToTableAction implements Action {
    private final TableListMenuAction menu;

    GoToTableAction(TableListMenuAction menu) {
        this.menu = menu;
    }

    public final void execute() {
        TableListScreen.openNumberTable(TableListMenuAction.getScreen(menu));
    }
}
