package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

final class ShowStatsAction implements Action {
	public final void execute() {
		// Shows a wait notice, then requests the stats for the player's user id.
		GameCanvas.showWaitMessage();
		// GameMidlet.myInfo must already be set when this runs.
		ServerMessageSender.getInstance().sendStatsRequest(GameMidlet.myInfo.id);
		
	}

}
