/*
 * Confirms a registration password by comparing the text box entry with the login screen's
 * password field. On a match it connects if needed and sends the lowercased user name.
 */
package unnamed;

import canvas.GameCanvas;

final class RegisterAction implements Action {
   private final LoginScreen screen;

   RegisterAction(LoginScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      if (GameCanvas.textBox.input.getText().equals(GameCanvas.loginScreen.passBox.getText())) {
         if (!ServerConnection.getInstance().isConnected()) {
            GameCanvas.connect();
         }

         GameCanvas.showConfirm("Đang đăng ký...");
         ServerMessageSender.getInstance().sendRegister(screen.userBox.getText().toLowerCase());
      } else {
         // On a mismatch a dialog explains the problem, and its OK item runs a ScreenResetAction
         // built from this action.
         GameCanvas.dialog.setup("Password bạn vừa gõ không khớp với password phía trên.", null, new MenuItem("OK", new ScreenResetAction(this)), null);
         GameCanvas.overlay = GameCanvas.dialog;
      }
   }

   static LoginScreen getScreen(RegisterAction action) {
      return action.screen;
   }
}
