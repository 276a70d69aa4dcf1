package unnamed;

/**
 * Switches the given table screen to its lobby view.
 */
final class RunTableDAction implements Action {
    private final GameTable screen;

    RunTableDAction(GameTable screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.showLobby();
    }
}
