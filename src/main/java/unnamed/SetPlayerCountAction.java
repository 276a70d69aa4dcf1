/*
 * Resolves the setup command's PhomTable once and binds that same table to each of the three count
 * actions in the menu it shows.
 */
package unnamed;

import canvas.GameCanvas;

import java.util.Vector;

/**
 * "Đặt số người" in the Phỏm setup menu: lists the player counts 4, 3 and 2.
 */
final class SetPlayerCountAction implements Action {
    private final SetupMenuCommand command;

    SetPlayerCountAction(SetupMenuCommand command) {
        this.command = command;
    }

    public final void execute() {
        // Fetched a single time, so all three choices act on the same table.
        PhomTable table = SetupMenuCommand.getGame(this.command);
        Vector vector = new Vector();
        vector.addElement(new MenuItem("4 người", new PhomFourPlayersAction(table)));
        vector.addElement(new MenuItem("3 người", new PhomThreePlayersAction(table)));
        vector.addElement(new MenuItem("Solo 2 người", new PhomTwoPlayersAction(table)));
        GameCanvas.menu.show(vector, 0);
    }
}
