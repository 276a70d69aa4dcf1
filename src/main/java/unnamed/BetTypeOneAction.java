package unnamed;

final class BetTypeOneAction implements Action {
   private final PhomTable table;

   BetTypeOneAction(PhomTable table) {
      this.table = table;
   }

   /**
    * Sends value 2 for this table.
    */
   public final void execute() {
      NetworkSender.getInstance().sendBytesWithInt(this.table.tableId, this.table.tableNumber, 2);
   }
}
