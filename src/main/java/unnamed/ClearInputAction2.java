package unnamed;

/**
 * Action that empties the chat input and marks the chat as closed.
 */
final class ClearInputAction2 implements Action
{
    private final ChatDialog screen;
    
    ClearInputAction2(final ChatDialog screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        this.screen.panel.setText("");
        this.screen.chatOpen = false;
    }
}
