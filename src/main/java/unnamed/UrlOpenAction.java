/*
 * Action that asks the MIDlet platform to open the stored URL; a ConnectionNotFoundException,
 * thrown when the platform cannot handle it, is swallowed.
 */
package unnamed;

import canvas.GameMidlet;

import javax.microedition.io.ConnectionNotFoundException;

// Opens a URL through the platform
final class UrlOpenAction implements Action {
    private final String url;

    UrlOpenAction(ServerCommands commands, String url) {
        this.url = url;
    }

    @Override
    public final void execute() {
        try {
            GameMidlet.instance.platformRequest(this.url);
        } catch (ConnectionNotFoundException e) {
        }
    }
}
