/*
 * Closes the current overlay; the table-list screen passed in is not kept.
 */
package unnamed;

import canvas.GameCanvas;

final class CancelTableNumberAction implements Action
{
    CancelTableNumberAction(final TableListScreen screen) {
        super();
    }
    
    @Override
    public final void execute() {
        GameCanvas.instance.clearOverlay();
    }
}
