package unnamed;

// Prompts for the transfer recipient
final class EditTransferRecipientAction implements Action {
    @Override
    public final void execute() {
        // Passes the current recipient so the prompt opens with it filled in.
        RoomListScreen.promptTransferTo(RoomListScreen.transferTo);
    }
}
