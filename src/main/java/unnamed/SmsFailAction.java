/*
 * Action that shows a fixed Vietnamese message on the canvas saying the registration SMS could not
 * be sent.
 */
package unnamed;

import canvas.GameCanvas;

// Handles sms sending failed
final class SmsFailAction implements Action {
    SmsFailAction(ServerCommands commands) {
    }

    @Override
    public final void execute() {
        GameCanvas.showMessage("Không thể gởi tin nhắn đăng ký. Xin kiểm tra tiền và thử khởi động lại game.");
    }
}
