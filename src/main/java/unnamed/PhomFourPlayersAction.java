/*
 * Sends a player-count request of 4 using the table's tableId and tableNumber.
 */
package unnamed;

final class PhomFourPlayersAction implements Action {
	private final PhomTable table;

	PhomFourPlayersAction(PhomTable table) {
		this.table = table;
	}

	@Override
	public final void execute() {
		NetworkSender.getInstance().sendPlayerCount(
				this.table.tableId, this.table.tableNumber, 4);
	}
}
