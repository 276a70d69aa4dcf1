package unnamed;

final class FriendListAction implements Action {
	public final void execute() {
		// Sends a ready message without showing any notice.
		ServerMessageSender.getInstance().sendFriendListRequest();
	}
	FriendListAction() {

	}

}
