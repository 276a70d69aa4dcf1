/*
 * Leaves the profile screen for the main menu, sending the profile to the server first only when
 * the screen marks it changed.
 */
package unnamed;

import canvas.GameCanvas;

final class CloseProfileAction implements Action {
   private final ProfileScreen screen;

   CloseProfileAction(ProfileScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      if (this.screen.changed) {
         ServerMessageSender.getInstance().sendProfile(this.screen.info);
      }
      GameCanvas.mainMenu.onEnter();
   }
}
