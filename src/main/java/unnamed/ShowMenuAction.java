package unnamed;

/**
 * Action that opens the main menu of the room list screen.
 */
final class ShowMenuAction implements Action
{
    ShowMenuAction(final PlayMenuAction action) {
        super();
    }
    
    @Override
    public final void execute() {
        RoomListScreen.showMainMenu();
    }
}
