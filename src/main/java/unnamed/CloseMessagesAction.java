package unnamed;

/**
 * "Đóng" on the inbox: goes back to the screen it was opened from.
 */
final class CloseMessagesAction implements Action {
	private final MessageScreen screen;

	CloseMessagesAction(final MessageScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void execute() {
		// previousScreen must be set before the inbox can be closed.
		this.screen.previousScreen.onEnter();
	}
}
