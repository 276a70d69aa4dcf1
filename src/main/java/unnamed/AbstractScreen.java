/*
 * Screen base whose update does nothing; subclasses must implement onUpdate.
 */
package unnamed;

public abstract class AbstractScreen extends GameScreen
{
    public void update() {}

    public abstract void onUpdate();
}
