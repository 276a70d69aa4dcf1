package unnamed;

/**
 * "Thoát" on the main menu: asks before quitting.
 */
final class ExitMenuListener implements Action {
    private final MainMenuScreen screen;

    ExitMenuListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Nothing closes here; only the confirm's yes choice ends the game.
        this.screen.showExitConfirm();
    }
}
