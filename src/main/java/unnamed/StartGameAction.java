package unnamed;

/**
 * Asks the table screen to try starting the game.
 */
final class StartGameAction implements Action {
    private final GameTable screen;

    StartGameAction(GameTable screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.requestStart();
    }
}
