package unnamed;

/**
 * Opens the numeric go-to-table input on the screen that owns the menu.
 */
final class ShowTableListAction implements Action {
    private final TableMenuAction menu;

    ShowTableListAction(TableMenuAction menu) {
        this.menu = menu;
    }

    public final void execute() {
        TableListScreen.openNumberTable(TableMenuAction.getScreen(menu));
    }
}
