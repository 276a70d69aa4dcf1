package unnamed;

final class ClosePanelAction implements Action {
   private final ProfileScreen screen;

   ClosePanelAction(ProfileScreen screen) {
      this.screen = screen;
   }

   /**
    * Delegates entirely to the screen's own action handler.
    */
   public final void execute() {
      this.screen.onAction();
   }
}
