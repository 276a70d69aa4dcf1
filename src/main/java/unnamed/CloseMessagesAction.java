package unnamed;

/**
 * Runs the message screen's replyTarget when this action fires.
 */
final class CloseMessagesAction implements Action {
	private final MessageScreen screen;

	CloseMessagesAction(final MessageScreen a) {
		this.screen = a;
	}

	@Override
	public final void execute() {
		this.screen.replyTarget.onEnter();
	}
}
