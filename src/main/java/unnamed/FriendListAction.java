package unnamed;

/**
 * Keeps no state, so every run sends a fresh request.
 */
final class FriendListAction implements Action {
	public final void execute() {
		// Asks for the friend list without showing any notice.
		ServerMessageSender.getInstance().sendFriendListRequest();
	}
	FriendListAction() {

	}

}
