package unnamed;

final class EmptyAction implements Action
{
    /**
     * The table argument is ignored.
     */
    EmptyAction(PhomTable v) {

    }
    public final void execute()
    {
        // ... do nothing
    }
}
