package unnamed;

/**
 * Opens the message screen with the table as the screen to return to.
 */
final class MessagesAction implements Action {
    private final GameTable table;

    MessagesAction(GameTable table) {
        this.table = table;
    }

    /**
     * Only the table is kept; showMessages on it does all the work.
     */
    public final void execute() {
        table.showMessages();
    }
}
