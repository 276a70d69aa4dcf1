package unnamed;

import canvas.GameCanvas;

/**
 * Action that closes the overlay, shows the wait message and asks for the recharge list (P44).
 */
final class OpenRechargeAction implements Action
{
    /**
     * The screen argument is not kept.
     */
    OpenRechargeAction(final TableListScreen screen) {
        super();
    }
    
    @Override
    public final void execute() {
        // The wait message is shown after the overlay clear and before the request goes out.
        GameCanvas.instance.clearOverlay();
        GameCanvas.instance.showWaitMessage();
        ServerMessageSender.getInstance().sendRechargeListRequest();
    }
}
