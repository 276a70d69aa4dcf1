package unnamed;

import canvas.GameCanvas;

/**
 * OK of the "Password:" prompt for a locked table: enters it with the typed password.
 */
final class EnterLockedTableCommand implements Action {
    private final TableListScreen screen;

    EnterLockedTableCommand(TableListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // selected must index tables. The entry is read when OK is pressed, so a change to the
        // list in between changes which table is entered.
        TableListItem table = (TableListItem) this.screen.tables.elementAt(this.screen.selected);
        String password = GameCanvas.textBox.input.getText();
        GameCanvas.showConfirm("Vào bàn...");
        // The typed password goes as typed; an empty box sends an empty string.
        ServerMessageSender.getInstance().sendEnterTable(this.screen.roomId, table.tableNumber, password);
    }
}
