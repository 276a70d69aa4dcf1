package unnamed;

final class PhomContinueAction implements Action {
	public final void execute() {
		// Passes the stored table to the static stopRound.
		PhomTable.stopRound(this.table);
	}

private final PhomTable table;

/**
 * The table is fixed at construction, and stopRound receives it on every run.
 */
PhomContinueAction(PhomTable phomTable) {
	table = phomTable;
}

}
