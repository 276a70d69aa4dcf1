package unnamed;

import canvas.GameCanvas;

/**
 * Action that only closes the current overlay.
 */
final class CloseAction2 implements Action
{
    CloseAction2(final TableListScreen formScreen) {
        super();
    }
    
    @Override
    public final void execute() {
        GameCanvas.instance.clearOverlay();
    }
}
