package unnamed;

final class TableAction implements Action
{
    private final PhomTable table;

    /**
     * Passes the action to the table's confirmLeave.
     */
    TableAction(final PhomTable table) { this.table = table; }

    @Override
    public final void execute() { this.table.confirmLeave(); }
}
