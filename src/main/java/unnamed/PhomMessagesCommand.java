package unnamed;

import canvas.GameCanvas;

/**
 * "Tin nhắn" in the Phỏm table menu: opens the message screen with the table as return target.
 */
final class PhomMessagesCommand implements Action {
    private final PhomTable table;

    PhomMessagesCommand(PhomTable table) {
        this.table = table;
    }

    public final void execute() {
        // The message screen is shared through GameCanvas; only the return target differs between
        // callers.
        GameCanvas.messageScreen.open(this.table);
    }
}
