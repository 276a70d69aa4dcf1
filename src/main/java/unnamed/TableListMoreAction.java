/*
 * Opens the room list's "more" menu through RoomListScreen.
 */
package unnamed;

final class TableListMoreAction implements Action {

    TableListMoreAction(TableListMenuAction menu) {
    }

    public final void execute() {
        RoomListScreen.showMoreMenu();
    }
}
