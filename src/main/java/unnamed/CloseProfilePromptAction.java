/*
 * Closes the current overlay; the profile screen argument is not kept.
 */
package unnamed;

import canvas.GameCanvas;

final class CloseProfilePromptAction implements Action {
   CloseProfilePromptAction(ProfileScreen screen) {
   }

   public final void execute() {
      GameCanvas.clearOverlay();
   }
}
