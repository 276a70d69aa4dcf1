package unnamed;

final class RunAction implements Action {
   private final Runnable runner;

   RunAction(Runnable runner) {
      this.runner = runner;
   }

   /**
    * Adapts a Runnable so it can be bound to a menu item.
    */
   public final void execute() {
      this.runner.run();
   }
}
