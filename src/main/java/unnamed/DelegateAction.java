package unnamed;

/**
 * Action that asks the given screen to refresh.
 */
final class DelegateAction implements Action {
    private final MainMenuScreen screen;

    DelegateAction(MainMenuScreen screen2) {
        this.screen = screen2;
    }

    public final void execute() {
        MainMenuScreen p = this.screen;
        p.onEnter();
    }
}
