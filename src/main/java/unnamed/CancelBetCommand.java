/*
 * Closes the current overlay; the table argument is not kept.
 */
package unnamed;

import canvas.GameCanvas;

final class CancelBetCommand implements Action
{
    CancelBetCommand(final PhomTable table) {}

    @Override
    public final void execute() { GameCanvas.clearOverlay(); }
}
