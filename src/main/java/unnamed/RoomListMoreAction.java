/*
 * Menu item that opens RoomListScreen's static extra-functions menu; the constructor argument is
 * unused.
 */
package unnamed;

final class RoomListMoreAction implements Action
{
    RoomListMoreAction(final RoomListMenuAction action) {
        super();
    }
    
    @Override
    public final void execute() {
        RoomListScreen.showMoreMenu();
    }
}
