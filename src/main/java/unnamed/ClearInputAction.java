package unnamed;

final class ClearInputAction implements Action {
	public final void execute() {
		// Starts a transfer prompt with an empty recipient.
		RoomListScreen.promptTransferTo("");
	}
	

	ClearInputAction() {
	
	}

}
