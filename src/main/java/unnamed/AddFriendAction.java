/*
 * Opens the shared text box as the overlay to ask for a friend's name, with search and close
 * commands tied to the contact screen.
 */
package unnamed;

import canvas.GameCanvas;

final class AddFriendAction implements Action
{
    private final ContactScreen screen;
    
    AddFriendAction(final ContactScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        GameCanvas.textBox.open("Nhập tên bạn muốn thêm:", new SearchUserCommand(screen), new ClosePromptCommand(screen), 3);
        GameCanvas.overlay = GameCanvas.textBox;
    }
}
