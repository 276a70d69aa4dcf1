package unnamed;

import canvas.GameCanvas;

import java.util.Vector;

// Opens the play menu
final class PlayMenuAction implements Action {
    PlayMenuAction(RoomListScreen screen) {
    }

    @Override
    public final void execute() {
        Vector items;
        (items = new Vector<MenuItem>()).addElement(new MenuItem("Tự tìm bàn chơi", new ReconnectAction(this)));
        items.addElement(new MenuItem("Cập nhật danh sách", new RoomListAction(this)));
        items.addElement(new MenuItem("Chức năng khác", new ShowMenuAction(this)));
        GameCanvas.menu.show(items, 0);
    }
}
