/*
 * Action whose execute forwards to joinRoom on the room list screen it was built with.
 */
package unnamed;

// Joins the selected room
final class JoinRoomAction implements Action {
    private final RoomListScreen screen;

    JoinRoomAction(RoomListScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        this.screen.joinRoom();
    }
}
