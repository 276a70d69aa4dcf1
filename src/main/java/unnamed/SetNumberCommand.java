package unnamed;

import canvas.GameCanvas;

/**
 * OK of "Đến bàn số..": enters the table with the typed number, as "Vào" does.
 */
final class SetNumberCommand implements Action {
    private final TableListScreen screen;

    SetNumberCommand(TableListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        int number;
        try {
            number = Integer.parseInt(GameCanvas.shop.input.getText());
        } catch (NumberFormatException e) {
            number = -1;
        }
        GameCanvas.clearOverlay();
        for (int i = 0; i < this.screen.tables.size(); i++) {
            if (((PlayerSlot) this.screen.tables.elementAt(i)).kind == number) {
                this.screen.selected = i;
                this.screen.enterTable();
                return;
            }
        }
        GameCanvas.showMessage("Không thể vào bàn này");
    }
}
