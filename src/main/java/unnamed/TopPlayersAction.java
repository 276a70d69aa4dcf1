/*
 * Shows the wait notice, then asks the server for top-players page 0.
 */
package unnamed;

import canvas.GameCanvas;

final class TopPlayersAction implements Action {
	public final void execute()
	{
		GameCanvas.showWaitMessage();
		ServerMessageSender.getInstance().sendTopPlayersRequest(0);

	}
	TopPlayersAction()
	{

	}

}
