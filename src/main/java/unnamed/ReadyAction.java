package unnamed;

/**
 * Delegates to the static toggleReady method for this table.
 */
final class ReadyAction implements Action {
    private final GameTable screen;

    ReadyAction(GameTable screen) {
        this.screen = screen;
    }

    public final void execute() {
        GameTable.toggleReady(screen);
    }
}
