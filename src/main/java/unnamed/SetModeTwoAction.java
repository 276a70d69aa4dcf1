package unnamed;

final class SetModeTwoAction implements Action {
   private final ProfileScreen screen;

   SetModeTwoAction(ProfileScreen screen) {
      this.screen = screen;
   }

   /**
    * Sets type 2 and flags the profile for sending on confirm.
    */
   public final void execute() {
      this.screen.changed = true;
      this.screen.info.type = 2;
   }
}
