package unnamed;

final class CacheClearKAction implements Action {
    private final ShowSettingsMenuAction action;

    CacheClearKAction(ShowSettingsMenuAction showSettingsMenuAction) {
        this.action = showSettingsMenuAction;
    }

    public final void execute() {
        ShowSettingsMenuAction.getScreen(this.action).askBetAmount();
    }
}
