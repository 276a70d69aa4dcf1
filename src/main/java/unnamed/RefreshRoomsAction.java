package unnamed;

import canvas.GameCanvas;

/**
 * Action that shows a loading notice and asks for the room list (packet 6).
 */
final class RefreshRoomsAction implements Action
{
    /**
     * The menu action is taken but not kept; execute needs no state.
     */
    RefreshRoomsAction(final RoomListMenuAction action) {
        super();
    }
    
    @Override
    public final void execute() {
        GameCanvas.instance.showConfirm("Lấy danh sách phòng..");
        ServerMessageSender.getInstance().sendRoomListRequest();
    }
}
