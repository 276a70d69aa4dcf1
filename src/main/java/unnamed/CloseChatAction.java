package unnamed;

/**
 * Action that empties the chat input and marks the chat as closed.
 */
final class CloseChatAction implements Action
{
    private final ChatDialog screen;
    
    CloseChatAction(final ChatDialog screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        this.screen.panel.setText("");
        this.screen.chatOpen = false;
    }
}
