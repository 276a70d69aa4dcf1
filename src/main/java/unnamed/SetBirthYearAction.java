/*
 * Parses a typed birth year and stores it in the profile only if it lies between 1930 and 2008.
 */
package unnamed;

import canvas.GameCanvas;

final class SetBirthYearAction implements Action {
   private final ProfileScreen screen;

   SetBirthYearAction(ProfileScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.changed = true;

      short birthYear;
      // Non-numeric text, or a value beyond the short range such as 40000, becomes 0 and is
      // rejected. changed is set even then, and the overlay stays open.
      try {
         birthYear = Short.parseShort(GameCanvas.textBox.input.getText());
      } catch (Exception e) {
         birthYear = 0;
      }

      if (birthYear >= 1930 && birthYear <= 2008) {
         this.screen.info.birthYear = birthYear;
         GameCanvas.clearOverlay();
      }
   }
}
