package unnamed;

import canvas.GameCanvas;

final class RefreshAction3 implements Action
{
    /**
     * The table argument is ignored; it only clears the overlay.
     */
    RefreshAction3(final PhomTable table) {}

    @Override
    public final void execute() { GameCanvas.clearOverlay(); }
}
