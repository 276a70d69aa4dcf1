package unnamed;

import canvas.GameCanvas;

/**
 * OK of "Đến bàn số..": keeps the typed number and asks for the table's password.
 */
final class SetNumberCommand implements Action {
    private final TableListScreen screen;

    SetNumberCommand(TableListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        GameCanvas.clearOverlay();
        // Empty or non-numeric text leaves tableNumber as it was and no password is asked.
        try {
            this.screen.tableNumber = Integer.parseInt(GameCanvas.textBox.input.getText());
        } catch (NumberFormatException e) {
            return;
        }
        this.screen.promptTablePassword();
    }
}
