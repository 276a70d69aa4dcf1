package unnamed;

/**
 * Asks the table screen to try starting the game.
 */
final class RefreshTableAction implements Action {
    private final GameTable screen;

    RefreshTableAction(GameTable screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.requestStart();
    }
}
