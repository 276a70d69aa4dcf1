/*
 * Binds one PhomTable so choosing solo sends a player count of 2 with its id and number.
 */
package unnamed;

final class PhomTwoPlayersAction implements Action {
   private final PhomTable table;

   PhomTwoPlayersAction(PhomTable table) {
      this.table = table;
   }

   public final void execute() {
      NetworkSender.getInstance().sendPlayerCount(this.table.tableId, this.table.tableNumber, 2);
   }
}
