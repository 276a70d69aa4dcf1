package unnamed;

import canvas.GameCanvas;

/**
 * Action that sends the text box contents with the screen's level and pending value.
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
        GameCanvas.instance.showConfirm("Xin chờ");
        // pending is cast to byte, so only its low eight bits are sent.
        ServerMessageSender.getInstance().sendEnterTable(this.screen.roomId, (byte)this.screen.tableNumber, GameCanvas.textBox.input.getText());
    }
}
