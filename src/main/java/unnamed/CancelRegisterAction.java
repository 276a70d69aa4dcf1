/*
 * Closes the current overlay; the login screen argument is ignored.
 */
package unnamed;

import canvas.GameCanvas;

final class CancelRegisterAction implements Action {
   CancelRegisterAction(LoginScreen screen) {
   }

   public final void execute() {
      GameCanvas.clearOverlay();
   }
}
