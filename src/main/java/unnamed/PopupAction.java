package unnamed;

final class PopupAction implements Action {
	public final void execute() {
		// Passes the stored table to the static popup method.
		PhomTable.stopRound(this.popup);
	}

private final PhomTable popup;

PopupAction(PhomTable phomTable) {
	popup = phomTable;
}

}
