package unnamed;

import canvas.GameCanvas;

/**
 * "Đặt tiền cược" in the Phỏm setup menu: asks for the bet amount, which BetAction sends.
 */
final class SetBetAction implements Action {
    private final SetupMenuCommand command;

    SetBetAction(SetupMenuCommand command) {
        this.command = command;
    }

    public final void execute() {
        PhomTable table = SetupMenuCommand.getGame(this.command);
        // The OK and the cancel action both get the table looked up now, not when OK is pressed.
        GameCanvas.textBox.open("Số tiền cược", new BetAction(table), new CancelBetCommand(table), 1);
        GameCanvas.overlay = GameCanvas.textBox;
    }
}
