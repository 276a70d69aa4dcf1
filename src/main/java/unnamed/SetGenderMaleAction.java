/*
 * Sets gender code 1 on the edited profile and flags the screen as changed.
 */
package unnamed;

final class SetGenderMaleAction implements Action {
   private final ProfileScreen screen;

   SetGenderMaleAction(ProfileScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.changed = true;
      this.screen.info.gender = 1;
   }
}
