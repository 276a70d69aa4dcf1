package unnamed;

/**
 * "Đặt mật khẩu" in the Phỏm setup menu: asks for the table password.
 */
final class SetPasswordAction implements Action {
    private final SetupMenuCommand command;

    SetPasswordAction(SetupMenuCommand command) {
        this.command = command;
    }

    public final void execute() {
        // The table is looked up from the setup command at the moment this runs.
        PhomTable.askPassword(SetupMenuCommand.getGame(this.command));
    }
}
