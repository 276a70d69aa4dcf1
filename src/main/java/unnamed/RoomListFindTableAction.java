package unnamed;

import canvas.GameCanvas;

/**
 * Action that shows the wait message and asks the server to find a table (P28).
 */
final class RoomListFindTableAction implements Action
{
    RoomListFindTableAction(final RoomListMenuAction action) {
        super();
    }
    
    @Override
    public final void execute() {
        // The wait message goes up first, so it shows while the reply is pending.
        GameCanvas.instance.showWaitMessage();
        ServerMessageSender.getInstance().sendFindTable();
    }
}
