/*
 * Action that clears the stored table and then redraws its info.
 */
package unnamed;

final class RoomResetAction implements Action {
    private final PhomTable table;

    RoomResetAction(PhomTable table) {
        this.table = table;
    }

    public final void execute() {
        this.table.clearTable();
        this.table.drawInfo();
    }
}
