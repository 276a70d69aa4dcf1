/*
 * Action that re-enters its stored menu screen by calling its onEnter.
 */
package unnamed;

final class DelegateAction implements Action {
    private final MainMenuScreen screen;

    DelegateAction(MainMenuScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.onEnter();
    }
}
