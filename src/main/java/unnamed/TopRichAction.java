package unnamed;

final class TopRichAction implements Action {
	public final void execute()
	{

		// Sends page 0 without showing a wait notice.
		ServerMessageSender.getInstance().sendTopRichRequest(0);

	}

	/**
	 * There are no fields, so every run sends the same request.
	 */
	TopRichAction()
	{

	}

}
