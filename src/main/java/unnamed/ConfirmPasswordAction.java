package unnamed;

import canvas.GameCanvas;

/**
 * Second step of a password change; the retyped text must match the value stored in email.
 */
final class ConfirmPasswordAction implements Action
{
    private final ProfileScreen screen;
    
    ConfirmPasswordAction(final ProfileScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        final String text = GameCanvas.textBox.input.getText();
        // On a match the profile is sent and changePassword is set only during the send; on a
        // mismatch the box stays open with an error.
        if (text.equals(this.screen.info.newPassword)) {
            this.screen.changed = true;
            this.screen.info.newPassword = text;
            this.screen.info.changePassword = true;
            GameCanvas.instance.showWaitMessage();
            ServerMessageSender.getInstance().sendProfile(this.screen.info);
            this.screen.info.changePassword = false;
        }
        else {
            GameCanvas.textBox.showError("Mật khẩu nhập không đúng, vui lòng nhập lại");
        }
    }
}
