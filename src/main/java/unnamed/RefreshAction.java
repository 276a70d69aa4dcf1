package unnamed;

final class RefreshAction implements Action {
	RefreshAction(GameTable table) {
		this.table = table;
	}
	private final GameTable table;

	public final void execute() {
		
		// Delegates to the table to show the player menu.
		table.showAddBotMenu();
	}

}
