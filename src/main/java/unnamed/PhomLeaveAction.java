package unnamed;

final class PhomLeaveAction implements Action
{
    private final PhomTable table;

    /**
     * Passes the action to the table's confirmLeave.
     */
    PhomLeaveAction(final PhomTable table) { this.table = table; }

    /**
     * This runs confirmLeave on the table; nothing is sent from here.
     */
    @Override
    public final void execute() { this.table.confirmLeave(); }
}
