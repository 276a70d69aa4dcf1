package unnamed;

import canvas.GameCanvas;

/**
 * Shows a confirm message, then sends the owning screen's roomId as a single byte.
 */
final class RefreshTablesAction implements Action {
    private final TableListMenuAction menu;

    RefreshTablesAction(TableListMenuAction menu) {
        this.menu = menu;
    }

    public final void execute() {
        GameCanvas.showConfirm("L\u1ea5y danh s\u00e1ch ph\u00f2ng..");
        // The room id is read when run, so the screen's current room is the one requested.
        ServerMessageSender.getInstance().sendTableListRequest(TableListMenuAction.getScreen(menu).roomId);
    }
}
