package unnamed;

import canvas.GameCanvas;

final class NoopAction implements Action {
   NoopAction(LoginScreen screen) {
   }

   /**
    * Closes the overlay; the screen argument is ignored.
    */
   public final void execute() {
      GameCanvas.clearOverlay();
   }
}
