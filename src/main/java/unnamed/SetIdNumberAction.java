/*
 * Saves the text box's text as the profile id number, flags the screen as changed, then closes the
 * input overlay through the canvas instance.
 */
package unnamed;

import canvas.GameCanvas;

final class SetIdNumberAction implements Action
{
    private final ProfileScreen screen;
    
    SetIdNumberAction(final ProfileScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        this.screen.changed = true;
        this.screen.info.idNumber = GameCanvas.textBox.input.getText();
        GameCanvas.instance.clearOverlay();
    }
}
