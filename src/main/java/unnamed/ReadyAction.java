/*
 * Ready button at a GameTable: hands the bound table to the static toggleReady.
 */
package unnamed;

final class ReadyAction implements Action {
    private final GameTable table;

    ReadyAction(GameTable table) {
        this.table = table;
    }

    public final void execute() {
        GameTable.toggleReady(table);
    }
}
