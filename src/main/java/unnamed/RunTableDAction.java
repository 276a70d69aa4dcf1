package unnamed;

/**
 * Opens the message screen with the table as the screen to return to.
 */
final class RunTableDAction implements Action {
    private final GameTable screen;

    RunTableDAction(GameTable screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.show();
    }
}
