/*
 * Action whose execute forwards to the stored table's showKickMenu.
 */
package unnamed;

final class KickMenuAction implements Action {
	KickMenuAction(GameTable table) {
		this.table = table;
	}
	private final GameTable table;

	public final void execute() {
		
		table.showKickMenu();
	}

}
