/*
 * Parses the typed amount into RoomListScreen.transferAmount and goes on to confirmation only when
 * it is positive; unparsable text leaves the previous value.
 */
package unnamed;

import canvas.GameCanvas;

// Starts transaction process
final class TransferAmountAction implements Action {
    @Override
    public final void execute() {
        try {
            RoomListScreen.transferAmount = Integer.parseInt(GameCanvas.textBox.input.getText());
        } catch (Exception e) {
        }
        if (RoomListScreen.transferAmount <= 0) {
            return;
        }
        RoomListScreen.confirmTransfer();
    }
}
