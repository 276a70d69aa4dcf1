/*
 * Copies the text box entry into the profile name without checks, marks the profile changed and
 * closes the overlay.
 */
package unnamed;

import canvas.GameCanvas;

final class SetNameFieldAction implements Action {
   private final ProfileScreen screen;

   SetNameFieldAction(ProfileScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.changed = true;
      this.screen.info.name = GameCanvas.textBox.input.getText();
      GameCanvas.clearOverlay();
   }
}
