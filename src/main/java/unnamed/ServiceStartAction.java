package unnamed;

/**
 * Opens the main menu of the room list.
 */
final class ServiceStartAction implements Action {

    ServiceStartAction(TableMenuAction screen) {
    }

    public final void execute() {
        RoomListScreen.showMainMenu();
    }
}
