package unnamed;

final class TopUpCommand implements Action {
    private final RechargeScreen table;

    TopUpCommand(RechargeScreen table) {
        this.table = table;
    }

    @Override
    public final void execute() {
        this.table.sendSms();
    }
}
