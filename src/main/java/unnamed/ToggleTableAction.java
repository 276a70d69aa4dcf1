package unnamed;

/**
 * Delegates to the static toggleReady method for this table.
 */
final class ToggleTableAction implements Action {
    private final GameTable screen;

    ToggleTableAction(GameTable screen) {
        this.screen = screen;
    }

    public final void execute() {
        GameTable.toggleReady(screen);
    }
}
