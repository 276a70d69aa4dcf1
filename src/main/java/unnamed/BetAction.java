/*
 * Menu action that reads a bet from the shared text box and sends it for the owning table if the
 * player's win balance covers it.
 */
package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

final class BetAction implements Action
{
    private final PhomTable owner;

    BetAction(final PhomTable owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        try {
            int betAmount = 0;
            try {
                betAmount = Integer.parseInt(GameCanvas.textBox.input.getText());
            }
            catch (Exception e) {
                // Non-numeric input sends nothing and leaves the overlay up.
                return;
            }
            if (betAmount < 0) {
                return;
            }
            // Reached only for a parsed non-negative amount; for example, 500 against a balance of
            // 300 shows the limit message instead of sending.
            GameCanvas.clearOverlay();
            if (betAmount > GameMidlet.myInfo.win) {
                GameCanvas.showPersistentMessage(new StringBuffer().append("Bạn chỉ có ").append(GameMidlet.myInfo.getWinText()).append(" ").append("win").append(". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.").toString(), true);
            }
            else {
                ServerMessageSender.getInstance().sendBet(this.owner.tableId, this.owner.tableNumber, betAmount);
            }
        }
        catch (Exception e) {}
    }
}
