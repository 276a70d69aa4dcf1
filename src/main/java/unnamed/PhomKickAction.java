/*
 * Sends a kick request built from the Phỏm table's tableId and tableNumber and the stored player's
 * id.
 */
package unnamed;

final class PhomKickAction implements Action {
   private final PhomTable table;
   private final PlayerInfo player;

   PhomKickAction(PhomTable table, PlayerInfo player) {
      this.table = table;
      this.player = player;
   }

   public final void execute() {
      ServerMessageSender.getInstance().sendKick(this.table.tableId, this.table.tableNumber, this.player.id);
   }
}
