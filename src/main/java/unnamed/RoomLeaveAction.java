package unnamed;

/**
 * Action that forwards to ContactScreen.leaveRoom.
 */
final class RoomLeaveAction implements Action {
    private final ContactScreen contactScreen;

    RoomLeaveAction(ContactScreen channel) {
        this.contactScreen = channel;
    }

    public final void execute() {
        ContactScreen.leaveRoom(this.contactScreen);
    }
}
