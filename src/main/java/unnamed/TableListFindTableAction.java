package unnamed;

import canvas.GameCanvas;

/**
 * Shows the wait message and then asks the server to find a table (P28).
 */
final class TableListFindTableAction implements Action {

    /**
     * The menu action is accepted but not kept, because execute needs nothing from it.
     */
    TableListFindTableAction(TableListMenuAction menu) {
    }

    public final void execute() {
        GameCanvas.showWaitMessage();
        ServerMessageSender.getInstance().sendFindTable();
    }
}
