/*
 * Holds a RegisterAction and fetches its screen through RegisterAction.getScreen at each step,
 * after clearing the overlay.
 */
package unnamed;

import canvas.GameCanvas;

/**
 * Moves the login screen's focus to an emptied password box.
 */
final class ScreenResetAction implements Action {
    private final RegisterAction action;

    ScreenResetAction(RegisterAction action) {
        this.action = action;
    }

    public final void execute() {
        GameCanvas.clearOverlay();
        RegisterAction.getScreen(this.action).focusIndex = 1;
        RegisterAction.getScreen(this.action).passBox.setText("");
        RegisterAction.getScreen(this.action).userBox.focused = false;
        RegisterAction.getScreen(this.action).passBox.focused = true;
        // The right soft-key item becomes the password box's item, matching the new focus.
        RegisterAction.getScreen(this.action).rightItem = RegisterAction.getScreen(this.action).passBox.item;
    }
}
