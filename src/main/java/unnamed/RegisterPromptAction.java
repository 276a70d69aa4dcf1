package unnamed;

import canvas.GameCanvas;

/**
 * "Đăng ký" on the login screen: asks for the password again; RegisterAction compares the two.
 */
final class RegisterPromptAction implements Action {
    private final LoginScreen screen;

    RegisterPromptAction(LoginScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Both the OK and the cancel action get this same login screen.
        GameCanvas.textBox.open("Nhập lại password:", new RegisterAction(this.screen), new CancelRegisterAction(this.screen), 2);
        // The box is opened first, so it already holds this prompt and its actions when it becomes
        // the overlay.
        GameCanvas.overlay = GameCanvas.textBox;
    }
}
