package unnamed;

import canvas.GameCanvas;

/**
 * "Password (nếu có):" OK: enters the typed table number of the room with the typed password.
 */
final class EnterTableByNumberAction implements Action
{
    private final TableListScreen screen;
    
    EnterTableByNumberAction(final TableListScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        // Numbers above 127 do not survive the byte cast: 300 is sent as 44, and 200 as -56.
        GameCanvas.instance.showConfirm("Xin chờ");
        // tableNumber is cast to byte, so only its low eight bits are sent.
        ServerMessageSender.getInstance().sendEnterTable(this.screen.roomId, (byte)this.screen.tableNumber, GameCanvas.textBox.input.getText());
    }
}
