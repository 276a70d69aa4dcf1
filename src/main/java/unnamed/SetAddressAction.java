/*
 * Saves the text box's text as the profile address, flags the screen as changed and closes the
 * input overlay.
 */
package unnamed;

import canvas.GameCanvas;

final class SetAddressAction implements Action {
   private final ProfileScreen screen;

   SetAddressAction(ProfileScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.changed = true;
      this.screen.info.address = GameCanvas.textBox.input.getText();
      GameCanvas.clearOverlay();
   }
}
