package unnamed;

import canvas.GameCanvas;

/**
 * Resets the dialog to step 1 with an empty, focused input and the soft keys disabled.
 */
final class ScreenResetAction implements Action {
    private final RegisterAction screen;

    ScreenResetAction(RegisterAction formScreen) {
        this.screen = formScreen;
    }

    public final void execute() {
        GameCanvas.clearOverlay();
        RegisterAction.getDialog(this.screen).step = 1;
        RegisterAction.getDialog(this.screen).input.setText("");
        RegisterAction.getDialog(this.screen).softKeys.enabled = false;
        RegisterAction.getDialog(this.screen).input.focused = true;
        // Copies the input caret after clearing the text so both positions match.
        RegisterAction.getDialog(this.screen).caret = RegisterAction.getDialog(this.screen).input.caret;
    }
}
