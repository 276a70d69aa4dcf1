/*
 * Start button at a GameTable; the table's requestStart does the work.
 */
package unnamed;

final class StartGameAction implements Action {
    private final GameTable table;

    StartGameAction(GameTable table) {
        this.table = table;
    }

    public final void execute() {
        table.requestStart();
    }
}
