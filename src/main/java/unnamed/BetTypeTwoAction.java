package unnamed;

final class BetTypeTwoAction implements Action {
   private final PhomTable table;

   BetTypeTwoAction(PhomTable table) {
      this.table = table;
   }

   /**
    * Sends value 3 for this table.
    */
   public final void execute() {
      NetworkSender.getInstance().sendBytesWithInt(this.table.tableId, this.table.tableNumber, 3);
   }
}
