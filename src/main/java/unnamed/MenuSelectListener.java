package unnamed;

/**
 * "Chọn" on the main menu: runs the icon in front.
 */
final class MenuSelectListener implements Action {
    private final MainMenuScreen screen;

    MenuSelectListener(MainMenuScreen screen) {
        this.screen = screen;
    }

    /**
     * activateSelected decides which icon is in front when the action runs.
     */
    public final void execute() {
        this.screen.activateSelected();
    }
}
