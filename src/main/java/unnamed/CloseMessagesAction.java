package unnamed;

/**
 * Runs the message screen's replyTarget when this action fires.
 */
final class CloseMessagesAction implements Action {
	private final MessageScreen screen;

	CloseMessagesAction(final MessageScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void execute() {
		this.screen.previousScreen.onEnter();
	}
}
