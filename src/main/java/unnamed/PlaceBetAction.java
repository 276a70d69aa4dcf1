/*
 * Action that parses the bet typed in the shared text box and sends it for this table, or warns
 * when it exceeds the player's win.
 */
package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

final class PlaceBetAction implements Action {
    private final GameTable table;

    PlaceBetAction(GameTable table) {
        this.table = table;
    }

    public final void execute() {
        try {
            // Non-numeric input throws and is swallowed below, leaving the overlay open.
            int amount = Integer.parseInt(GameCanvas.textBox.input.getText());
            if (amount < 0) {
                return;
            }

            GameCanvas.clearOverlay();
            // Example: with 500 win, 600 shows the warning and 500 is sent.
            if (amount > GameMidlet.myInfo.win) {
                GameCanvas.showPersistentMessage("Bạn chỉ có " + GameMidlet.myInfo.getWinText() + " " + "win" + ". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.", true);
                return;
            } else {
                ServerMessageSender.getInstance().sendBet(table.roomId, table.tableId, amount);
                return;
            }
        } catch (Exception e) {
        }
    }
}
