package unnamed;

final class PhomContinueAction implements Action {
	public final void execute() {
		// Passes the stored table to the static popup method.
		PhomTable.stopRound(this.popup);
	}

private final PhomTable popup;

PhomContinueAction(PhomTable phomTable) {
	popup = phomTable;
}

}
