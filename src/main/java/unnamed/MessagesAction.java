package unnamed;

/**
 * Opens the message screen with the table as the screen to return to.
 */
final class MessagesAction implements Action {
    private final GameTable screen;

    MessagesAction(GameTable screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.show();
    }
}
