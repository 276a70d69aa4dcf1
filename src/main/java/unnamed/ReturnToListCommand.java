package unnamed;

/**
 * "Kết bạn với.." on the table menu: lists the other players to add as friends.
 */
final class ReturnToListCommand implements Action {
    private final GameTable table;

    ReturnToListCommand(GameTable table) {
        this.table = table;
    }

    public final void execute() {
        this.table.showAddPlayerMenu();
    }
}
