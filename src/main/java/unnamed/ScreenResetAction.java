package unnamed;

import canvas.GameCanvas;

/**
 * Moves the login screen's focus to an emptied password box.
 */
final class ScreenResetAction implements Action {
    private final RegisterAction screen;

    ScreenResetAction(RegisterAction formScreen) {
        this.screen = formScreen;
    }

    public final void execute() {
        GameCanvas.clearOverlay();
        RegisterAction.getDialog(this.screen).focusIndex = 1;
        RegisterAction.getDialog(this.screen).passBox.setText("");
        RegisterAction.getDialog(this.screen).userBox.focused = false;
        RegisterAction.getDialog(this.screen).passBox.focused = true;
        RegisterAction.getDialog(this.screen).rightItem = RegisterAction.getDialog(this.screen).passBox.item;
    }
}
