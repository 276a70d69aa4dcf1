package unnamed;

/**
 * "Đánh" on the table: plays the chosen cards.
 */
final class PlayCardsCommand implements Action {
    private final GameTable table;

    PlayCardsCommand(GameTable table) {
        this.table = table;
    }

    /**
     * This action checks nothing itself before calling playCards.
     */
    public final void execute() {
        this.table.playCards();
    }
}
