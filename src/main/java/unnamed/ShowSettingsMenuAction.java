/*
 * Action that opens a three-item settings menu whose items run AskBetAction,
 * ChoosePlayerCountAction and AskTablePasswordAction.
 */
package unnamed;

import canvas.GameCanvas;

import java.util.Vector;

final class ShowSettingsMenuAction implements Action {
    private final GameTable table;

    ShowSettingsMenuAction(GameTable table) {
        this.table = table;
    }

    public final void execute() {
        Vector items = new Vector();
        // Each item's action receives this object rather than the table.
        MenuItem betItem = new MenuItem("\u0110\u1eb7t ti\u1ec1n c\u01b0\u1ee3c", new AskBetAction(this));
        MenuItem countItem = new MenuItem("\u0110\u1eb7t s\u1ed1 ng\u01b0\u1eddi", new ChoosePlayerCountAction(this));
        MenuItem passwordItem = new MenuItem("\u0110\u1eb7t m\u1eadt kh\u1ea9u", new AskTablePasswordAction(this));
        items.addElement(betItem);
        items.addElement(countItem);
        items.addElement(passwordItem);
        GameCanvas.menu.show(items, 0);
    }

    /**
     * Returns the table held by the given action, since the field is private.
     */
    static GameTable getTable(ShowSettingsMenuAction action) {
        return action.table;
    }
}
