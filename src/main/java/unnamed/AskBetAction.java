/*
 * Soft-key step asking for the bet amount on the table reached through its settings-menu action.
 */
package unnamed;

final class AskBetAction implements Action {
    private final ShowSettingsMenuAction action;

    AskBetAction(ShowSettingsMenuAction showSettingsMenuAction) {
        this.action = showSettingsMenuAction;
    }

    public final void execute() {
        ShowSettingsMenuAction.getTable(this.action).askBetAmount();
    }
}
