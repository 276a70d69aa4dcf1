package unnamed;

import canvas.GameCanvas;

/**
 * Action that shows the wait message and asks the server for the room list.
 */
final class ReconnectAction implements Action
{
    ReconnectAction(final PlayMenuAction action) {
        super();
    }
    
    @Override
    public final void execute() {
        GameCanvas.instance.showWaitMessage();
        ServerMessageSender.getInstance().sendRequestRoomList();
    }
}
