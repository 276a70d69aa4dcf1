package unnamed;

// Joins the selected room
final class RoomPlayAction implements Action {
    private final RoomListScreen screen;

    RoomPlayAction(RoomListScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        this.screen.joinRoom();
    }
}
