package unnamed;

// Prompts for the transfer recipient
final class RoomSelectAction implements Action {
    @Override
    public final void execute() {
        RoomListScreen.promptTransferTo(RoomListScreen.transferTo);
    }
}
