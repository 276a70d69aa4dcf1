package unnamed;

final class CacheClearMAction implements Action {
    private final ShowSettingsMenuAction action;

    CacheClearMAction(ShowSettingsMenuAction showSettingsMenuAction) {
        this.action = showSettingsMenuAction;
    }

    public final void execute() {
        ShowSettingsMenuAction.getScreen(this.action).choosePlayerCount();
    }
}
