/*
 * Sets gender code 0 on the edited profile and flags the screen as changed.
 */
package unnamed;

final class SetGenderUnknownAction implements Action {
   private final ProfileScreen screen;

   SetGenderUnknownAction(ProfileScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.changed = true;
      this.screen.info.gender = 0;
   }
}
