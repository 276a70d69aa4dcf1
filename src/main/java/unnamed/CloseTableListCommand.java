package unnamed;

/**
 * "Đóng" on the table list: back to the room list.
 */
final class CloseTableListCommand implements Action {
    private final TableListScreen screen;

    CloseTableListCommand(TableListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Going back is done by reloadRooms on this screen, not by a stored previous screen.
        TableListScreen.reloadRooms(this.screen);
    }
}
