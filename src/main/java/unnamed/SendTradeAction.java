package unnamed;

final class SendTradeAction implements Action {
   private final PhomTable table;
   private final PlayerInfo player;

   SendTradeAction(PhomTable table, PlayerInfo player) {
      this.table = table;
      this.player = player;
   }

   /**
    * Sends the table id, table number and target player id in one packet.
    */
   public final void execute() {
      ServerMessageSender.getInstance().sendIntValue(this.table.tableId, this.table.tableNumber, this.player.id);
   }
}
