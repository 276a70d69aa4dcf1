/*
 * Action that sends the text box contents as this table's password, then shows a confirmation
 * message.
 */
package unnamed;

import canvas.GameCanvas;

final class SetTablePasswordAction implements Action {
    private final GameTable table;

    SetTablePasswordAction(GameTable table) {
        this.table = table;
    }

    public final void execute() {
        var password = GameCanvas.textBox.input.getText();
        // Room and table ids come from the GameTable given at construction.
        ServerMessageSender.getInstance().sendTablePassword(table.roomId, table.tableId, password);
        GameCanvas.showMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
    }
}
