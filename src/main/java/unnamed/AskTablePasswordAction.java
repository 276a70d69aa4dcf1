package unnamed;

/**
 * Asks for the password on the table held by the settings menu action.
 */
final class AskTablePasswordAction implements Action {
    private final ShowSettingsMenuAction action;

    AskTablePasswordAction(ShowSettingsMenuAction showSettingsMenuAction) {
        this.action = showSettingsMenuAction;
    }

    /**
     * The table is looked up through the menu action each time this runs.
     */
    public final void execute() {
        GameTable.askPassword(ShowSettingsMenuAction.getTable(this.action));
    }
}
