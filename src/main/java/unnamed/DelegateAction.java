package unnamed;

/**
 * Action that asks the given screen to refresh.
 */
final class DelegateAction implements Action {
    private final ParentScreen screen;

    DelegateAction(ParentScreen screen2) {
        this.screen = screen2;
    }

    public final void execute() {
        ParentScreen p = this.screen;
        p.refresh();
    }
}
