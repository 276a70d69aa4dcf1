package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

final class ShowStatsAction implements Action {
	public final void execute() {
		// Shows a wait notice, then requests a seat with the player's user id.
		GameCanvas.showWaitMessage();
		ServerMessageSender.getInstance().sendStatsRequest(GameMidlet.myInfo.id);
		
	}

}
