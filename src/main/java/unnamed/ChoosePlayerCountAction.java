/*
 * Asks the table held by the given settings-menu action to choose its player count when the key is
 * pressed.
 */
package unnamed;

final class ChoosePlayerCountAction implements Action {
    private final ShowSettingsMenuAction action;

    ChoosePlayerCountAction(ShowSettingsMenuAction showSettingsMenuAction) {
        this.action = showSettingsMenuAction;
    }

    public final void execute() {
        ShowSettingsMenuAction.getTable(this.action).choosePlayerCount();
    }
}
