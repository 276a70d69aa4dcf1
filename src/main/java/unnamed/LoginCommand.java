package unnamed;

import canvas.GameCanvas;

/**
 * OK of the "Password:" prompt for a locked table: enters it with the typed password.
 */
final class LoginCommand implements Action {
    private final TableListScreen screen;

    LoginCommand(TableListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        PlayerSlot slot = (PlayerSlot) this.screen.tables.elementAt(this.screen.selected);
        String password = GameCanvas.shop.input.getText();
        GameCanvas.showConfirm("Vào bàn...");
        ServerMessageSender.getInstance().sendTextMessage(this.screen.tableLevel, slot.kind, password);
    }
}
