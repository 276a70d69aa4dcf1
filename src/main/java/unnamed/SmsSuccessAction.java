/*
 * Action that first tells the user the registration SMS was sent, then reports it to the server
 * with a body built from the stored syntax, display name and password.
 */
package unnamed;

import canvas.GameCanvas;

// Handles sms sending success
final class SmsSuccessAction implements Action {
    private final String smsSyntax;
    private final String displayName;
    private final String serverPhone;

    SmsSuccessAction(ServerCommands commands, String smsSyntax, String displayName, String serverPhone) {
        this.smsSyntax = smsSyntax;
        this.displayName = displayName;
        this.serverPhone = serverPhone;
    }

    @Override
    public final void execute() {
        GameCanvas.showMessage("Đã gửi thông tin đăng ký thành công. Xin thoát game và chờ giây lát.");
        // The password comes from the login screen at execution time, not construction; e.g.
        // syntax "X", name "bob", password "pw" gives "Xbob pw".
        ServerMessageSender.getInstance().sendSmsReport(new StringBuffer().append(this.smsSyntax).append(this.displayName).append(" ").append(GameCanvas.loginScreen.passBox
                .getText()).toString(), this.serverPhone);
    }
}
