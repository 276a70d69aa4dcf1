package unnamed;

/**
 * "Đăng nhập" on the login screen.
 */
final class LoginAction implements Action {
    private final LoginScreen screen;

    LoginAction(LoginScreen screen) {
        this.screen = screen;
    }

    /**
     * All login input handling lives in doLogin; this only forwards.
     */
    public final void execute() {
        this.screen.doLogin();
    }
}
