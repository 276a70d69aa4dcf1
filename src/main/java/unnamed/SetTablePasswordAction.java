package unnamed;

import canvas.GameCanvas;

/**
 * Sends the typed password for this room and table, then tells the user the table is now locked.
 */
final class SetTablePasswordAction implements Action {
    private final GameTable screen;

    SetTablePasswordAction(GameTable screen) {
        this.screen = screen;
    }

    public final void execute() {
        var name = GameCanvas.textBox.input.getText();
        ServerMessageSender.getInstance().sendTablePassword(screen.roomId, screen.tableId, name);
        GameCanvas.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
    }
}
