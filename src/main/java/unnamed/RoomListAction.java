package unnamed;

import canvas.GameCanvas;

/**
 * Action that shows a loading notice and asks for the room list (packet 6, sent by sendLogout).
 */
final class RoomListAction implements Action
{
    RoomListAction(final PlayMenuAction action) {
        super();
    }
    
    @Override
    public final void execute() {
        GameCanvas.instance.showConfirm("Lấy danh sách phòng..");
        ServerMessageSender.getInstance().sendLogout();
    }
}
