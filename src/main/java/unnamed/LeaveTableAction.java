/*
 * Action whose execute calls leaveTable on the table given at construction.
 */
package unnamed;

final class LeaveTableAction implements Action {
	LeaveTableAction(GameTable table) {
		this.table = table;
	}
	private final GameTable table;
	public final void execute() {
		table.leaveTable();
	}

}
