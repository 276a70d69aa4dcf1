/*
 * Checks the text box entry against the password saved under caropass. A match stores it in the
 * profile and asks for a new password; a mismatch shows an error.
 */
package unnamed;

import canvas.GameCanvas;

final class VerifyPasswordAction implements Action
{
    private final ProfileScreen screen;
    
    VerifyPasswordAction(final ProfileScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        this.screen.info.changePassword = false;
        final String text = GameCanvas.textBox.input.getText();
        if (text.equals(AvatarCache.getString("caropass"))) {
            this.screen.info.password = text;
            ProfileScreen.showNewPasswordPrompt(this.screen);
        }
        else {
            GameCanvas.textBox.showError("Mật khẩu nhập không đúng, vui lòng nhập lại");
        }
    }
}
