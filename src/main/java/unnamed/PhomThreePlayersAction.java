/*
 * Binds one PhomTable so choosing this item sends a player count of 3 with that table's id and
 * number.
 */
package unnamed;

final class PhomThreePlayersAction implements Action {
   private final PhomTable table;

   PhomThreePlayersAction(PhomTable table) {
      this.table = table;
   }

   public final void execute() {
      NetworkSender.getInstance().sendPlayerCount(this.table.tableId, this.table.tableNumber, 3);
   }
}
