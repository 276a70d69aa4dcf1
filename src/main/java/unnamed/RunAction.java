package unnamed;

final class RunAction implements Action {
   private final Runner runner;

   RunAction(Runner runner) {
      this.runner = runner;
   }

   /**
    * Adapts a Runner so it can be bound to a menu item.
    */
   public final void perform() {
      this.runner.run();
   }
}
