/*
 * Takes the new password from the shared text box. A non-empty entry is stored on the profile info
 * and leads to the retype prompt; an empty one shows an error and stays on the box.
 */
package unnamed;

import canvas.GameCanvas;

final class NewPasswordAction implements Action
{
    private final ProfileScreen screen;
    
    NewPasswordAction(final ProfileScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        // Only length zero is rejected; an entry of spaces passes.
        if (GameCanvas.textBox.input.getText().length() > 0) {
            this.screen.info.newPassword = GameCanvas.textBox.input.getText();
            ProfileScreen.showRetypePasswordPrompt(this.screen);
        }
        else {
            GameCanvas.textBox.showError("Mật khẩu không thể để trống, vui lòng nhập lại");
        }
    }
}
