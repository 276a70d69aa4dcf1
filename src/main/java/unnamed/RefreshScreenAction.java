package unnamed;

import canvas.GameCanvas;

final class RefreshScreenAction implements Action {
   RefreshScreenAction(ProfileScreen screen) {
   }

   /**
    * Only closes the overlay; the screen argument is ignored.
    */
   public final void execute() {
      GameCanvas.clearOverlay();
   }
}
