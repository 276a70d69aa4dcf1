/*
 * Runs the recharge screen's SMS sending when the command is chosen.
 */
package unnamed;

final class TopUpCommand implements Action {
    private final RechargeScreen screen;

    TopUpCommand(RechargeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        this.screen.sendSms();
    }
}
