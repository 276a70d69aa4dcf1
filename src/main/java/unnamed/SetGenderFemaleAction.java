/*
 * Sets gender code 2 on the edited profile and flags the screen as changed.
 */
package unnamed;

final class SetGenderFemaleAction implements Action {
   private final ProfileScreen screen;

   SetGenderFemaleAction(ProfileScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.changed = true;
      this.screen.info.gender = 2;
   }
}
