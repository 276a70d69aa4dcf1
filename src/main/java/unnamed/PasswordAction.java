/*
 * Sends the text box contents as the owning table's password and confirms with an on-screen
 * message.
 */
package unnamed;

import canvas.GameCanvas;

final class PasswordAction implements Action
{
    private final PhomTable owner;

    PasswordAction(final PhomTable owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        ServerMessageSender.getInstance().sendTablePassword(this.owner.tableId, this.owner.tableNumber, GameCanvas.textBox.input.getText());
        GameCanvas.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
    }
}
