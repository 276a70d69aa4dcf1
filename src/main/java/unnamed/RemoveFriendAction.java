/*
 * Binds one ContactScreen at construction, so a later menu pick can remove a friend through that
 * screen.
 */
package unnamed;

/**
 * Action that forwards to ContactScreen.removeFriend.
 */
final class RemoveFriendAction implements Action {
    private final ContactScreen contactScreen;

    RemoveFriendAction(ContactScreen screen) {
        this.contactScreen = screen;
    }

    public final void execute() {
        ContactScreen.removeFriend(this.contactScreen);
    }
}
