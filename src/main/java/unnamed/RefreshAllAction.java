/*
 * Action that calls refresh() on the Refreshable it was built with.
 */
package unnamed;

final class RefreshAllAction implements Action {
    private final Refreshable target;

    RefreshAllAction(Refreshable target) {
        this.target = target;
    }

    public final void execute() {
        target.refresh();
    }
}
