package unnamed;

final class DisposeTableCommand implements Action {
    private final RechargeScreen table;

    DisposeTableCommand(RechargeScreen table) {
        this.table = table;
    }

    @Override
    public final void execute() {
        this.table.sendSms();
    }
}
