/*
 * Single shared chat input: a 40-character field pinned above the bottom menu, with close, send
 * and clear menu items whose actions receive this dialog.
 */
package unnamed;

import canvas.GameCanvas;

public final class ChatDialog
{
    private static ChatDialog instance;
    public InputField         input;
    public boolean            chatOpen = false;
    ChatListener              callback;
    long                      lastOpened;
    public MenuItem           closeButton;
    public MenuItem           chatButton;
    public MenuItem           deleteButton;

    /**
     * Created lazily on the first call; later calls return the same dialog.
     */
    public static ChatDialog getInstance() {
        if (ChatDialog.instance == null) {
            return ChatDialog.instance = new ChatDialog();
        }
        return ChatDialog.instance;
    }

    protected ChatDialog() {
        this.closeButton = new MenuItem("Đóng", new CloseChatAction(this));
        this.chatButton = new MenuItem("Chat", new SubmitInputCommand(this));
        this.deleteButton = new MenuItem("Xóa", new ClearInputCommand(this));
        this.input = new InputField();
        this.input.x = 2;
        // Sits 30 pixels plus one menu height above the bottom edge, 2 pixels in from each side.
        this.input.y = GameCanvas.screenHeight - GameScreen.MENU_HEIGHT - 30;
        this.input.width = GameCanvas.screenWidth - 4;
        this.input.height = GameScreen.MENU_HEIGHT + 2;
        this.input.focused = true;
        this.input.setMaxLength(40);
    }

    /**
     * The key goes to the field first; only if the field then holds text does the dialog record
     * the callback and mark itself open, so a key that adds nothing keeps it closed.
     */
    public final void open(final int key, final ChatListener callback) {
        this.input.onKey(key);
        if (!this.input.getText().equals("")) {
            this.callback = callback;
            this.chatOpen = true;
        }
    }
}
