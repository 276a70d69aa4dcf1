package unnamed;

import canvas.GameCanvas;

/**
 * Action that closes the overlay, shows the wait message and sends a leave request.
 */
final class OpenRechargeAction implements Action
{
    OpenRechargeAction(final TableListScreen formScreen) {
        super();
    }
    
    @Override
    public final void execute() {
        GameCanvas.instance.clearOverlay();
        GameCanvas.instance.showWaitMessage();
        ServerMessageSender.getInstance().sendRechargeListRequest();
    }
}
