package unnamed;

/**
 * "Đóng" on a player list: back to the screen the list was opened from.
 */
final class CloseListAction implements Action {
    private final ContactScreen screen;

    CloseListAction(ContactScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Goes to the screen saved by load; a refresh from this list keeps that screen.
        ContactScreen.goBack(this.screen);
    }
}
