/*
 * Closes the table chat and discards any text typed into its input line.
 */
package unnamed;

final class CloseChatAction implements Action
{
    private final ChatDialog dialog;
    
    CloseChatAction(final ChatDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void execute() {
        this.dialog.input.setText("");
        this.dialog.chatOpen = false;
    }
}
