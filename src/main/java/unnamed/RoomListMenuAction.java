/*
 * Offers three room-list choices: find a table, refresh the room list, or open the other
 * functions.
 */
package unnamed;

import canvas.GameCanvas;

import java.util.Vector;

// Opens the play menu
final class RoomListMenuAction implements Action {
    /**
     * The screen is not stored, and none of the three sub-actions uses the object passed to it.
     */
    RoomListMenuAction(RoomListScreen screen) {
    }

    @Override
    public final void execute() {
        Vector items = new Vector<MenuItem>();
        items.addElement(new MenuItem("Tự tìm bàn chơi", new RoomListFindTableAction(this)));
        items.addElement(new MenuItem("Cập nhật danh sách", new RefreshRoomsAction(this)));
        items.addElement(new MenuItem("Chức năng khác", new RoomListMoreAction(this)));
        GameCanvas.menu.show(items, 0);
    }
}
