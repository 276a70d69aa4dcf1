/*
 * Starts the transfer flow by calling promptTransferTo with an empty string.
 */
package unnamed;

final class StartTransferAction implements Action {
	public final void execute() {
		RoomListScreen.promptTransferTo("");
	}
	

	StartTransferAction() {
	
	}

}
