package unnamed;

import canvas.GameCanvas;

/**
 * Action that requests a list for the screen's page, choosing the message by the screen's mode.
 */
final class FetchListAction implements Action
{
    private final ContactScreen screen;
    
    FetchListAction(final ContactScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        // Mode 0 sends the page through sendTopRichRequest; any other mode uses
        // sendTopPlayersRequest.
        if (this.screen.mode == 0) {
            GameCanvas.instance.showConfirm("Lấy danh sách..");
            ServerMessageSender.getInstance().sendTopRichRequest(this.screen.page);
        }
        else {
            GameCanvas.instance.showConfirm("Lấy danh sách..");
            ServerMessageSender.getInstance().sendTopPlayersRequest(this.screen.page);
        }
    }
}
