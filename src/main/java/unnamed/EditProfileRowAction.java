package unnamed;

final class EditProfileRowAction implements Action {
   private final ProfileScreen screen;

   EditProfileRowAction(ProfileScreen screen) {
      this.screen = screen;
   }

   /**
    * Delegates entirely to the screen's own action handler.
    */
   public final void execute() {
      // Whatever this does depends on the screen's state when the key is pressed.
      this.screen.onAction();
   }
}
