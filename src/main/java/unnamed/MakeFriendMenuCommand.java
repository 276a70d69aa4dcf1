package unnamed;

/**
 * "Kết bạn với.." on the table menu: lists the other players to add as friends.
 */
final class MakeFriendMenuCommand implements Action {
    private final GameTable table;

    MakeFriendMenuCommand(GameTable table) {
        this.table = table;
    }

    /**
     * The table builds the player list when the command runs, not here.
     */
    public final void execute() {
        this.table.showMakeFriendMenu();
    }
}
