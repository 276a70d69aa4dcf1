/*
 * Action that does nothing; the PhomTable argument is ignored.
 */
package unnamed;

final class EmptyAction implements Action
{
    EmptyAction(PhomTable table) {

    }
    public final void execute()
    {
        // ... do nothing
    }
}
