package unnamed;

// Prompts for the transfer amount
final class EditTransferAmountAction implements Action {
    @Override
    public final void execute() {
        // The current amount is turned into text so the prompt opens with it filled in.
        RoomListScreen.promptTransferAmount(new StringBuffer().append("").append(RoomListScreen.transferAmount).toString());
    }
}
