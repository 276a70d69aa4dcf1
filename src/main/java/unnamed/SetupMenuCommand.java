/*
 * Action that opens a three-entry menu for setting a table's bet, player count and password. Each
 * entry's action is built with this command, and the table can be reached from the command through
 * getGame.
 */
package unnamed;

import canvas.GameCanvas;

import java.util.Vector;

final class SetupMenuCommand implements Action {
	private final PhomTable game;

	SetupMenuCommand(PhomTable game) {
		this.game = game;
	}

	@Override
	public final void execute() {
		Vector vector = new Vector();
		vector.addElement(new MenuItem("Đặt tiền cược",
				new SetBetAction(this)));
		vector.addElement(new MenuItem("Đặt số người",
				new SetPlayerCountAction(this)));
		vector.addElement(new MenuItem("Đặt mật khẩu",
				new SetPasswordAction(this)));
		GameCanvas.menu.show(vector, 0);
	}

	/**
	 * Static accessor for the game field, for code that holds a command rather than the table.
	 */
	static /* synthetic */PhomTable getGame(SetupMenuCommand command) {
		return command.game;
	}
}
