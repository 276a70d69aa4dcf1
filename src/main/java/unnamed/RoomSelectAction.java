package unnamed;

// Prompts for the transfer recipient
final class RoomSelectAction implements Action {
    @Override
    public final void run() {
        RoomListScreen.promptTransferTo(RoomListScreen.transferTo);
    }
}
