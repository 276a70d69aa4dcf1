/*
 * Builds the table-list menu of four choices: find a table, refresh the list, go to a numbered
 * table, or open other functions, each bound to this action. The static getScreen lets those
 * actions reach the screen, as RefreshTablesAction does for the roomId.
 */
package unnamed;

import java.util.Vector;

import canvas.GameCanvas;

final class TableListMenuAction implements Action
{
    private final TableListScreen screen;
    
    TableListMenuAction(final TableListScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        final Vector items = new Vector();
        items.addElement(new MenuItem("Tự tìm bàn chơi", new TableListFindTableAction(this)));
        items.addElement(new MenuItem("Cập nhật danh sách", new RefreshTablesAction(this)));
        items.addElement(new MenuItem("Đến bàn số..", new GoToTableAction(this)));
        items.addElement(new MenuItem("Chức năng khác", new TableListMoreAction(this)));
        GameCanvas.instance.menu.show(items, 0);
    }
    
    static TableListScreen getScreen(final TableListMenuAction action) {
        return action.screen;
    }
}
