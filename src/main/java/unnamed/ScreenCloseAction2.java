package unnamed;

/**
 * Runs the message screen's replyTarget when this action fires.
 */
final class ScreenCloseAction2 implements Action {
	private final MessageScreen screen;

	ScreenCloseAction2(final MessageScreen a) {
		this.screen = a;
	}

	@Override
	public final void execute() {
		this.screen.replyTarget.onEnter();
	}
}
