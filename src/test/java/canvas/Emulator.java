package canvas;

import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet once per test JVM, headless in MicroEmulator with the test's own
 * class loader, and presses keys on its canvas.
 */
public final class Emulator {
    /**
     * Guarded by the synchronized start, so all test classes in one JVM share a single MIDlet.
     */
    private static boolean started;

    /**
     * Points the client at the given game port and update URL, then starts the MIDlet.
     */
    public static synchronized void start(int port, String updateUrl) throws Exception {
        if (started) {
            return;
        }
        // These must be set before Headless.main so the MIDlet sees them when it starts.
        System.setProperty("game.host", "127.0.0.1");
        System.setProperty("game.port", String.valueOf(port));
        System.setProperty("game.updateUrl", updateUrl);
        Headless.main(new String[] {"--appclassloader", "system", "canvas.GameMidlet"});
        // Marked before the wait, so a start that times out is not retried by later callers.
        started = true;
        waitFor("the MIDlet", () -> GameMidlet.instance != null && GameCanvas.currentScreen != null);
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Polls until the condition holds; fails after ten seconds.
     */
    public static void waitFor(String what, Condition condition) throws Exception {
        // A ten-second deadline with tries 50 ms apart gives about 200 checks.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runtime exceptions, such as a field still null during start-up, count as not yet;
            // checked exceptions propagate.
            try {
                if (condition.holds()) {
                    return;
                }
            } catch (RuntimeException e) {
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * One key press and release, with time for the game loop to see it.
     */
    public static void press(int key) throws InterruptedException {
        GameCanvas.instance.keyPressed(key);
        // Each press takes about 180 ms, so typing a 5-character word takes close to a second.
        Thread.sleep(120);
        GameCanvas.instance.keyReleased(key);
        Thread.sleep(60);
    }

    public static void type(String text) throws InterruptedException {
        for (int i = 0; i < text.length(); i++) {
            // Each char's code is sent as the key code.
            press(text.charAt(i));
        }
    }

    /**
     * A private field of a screen, read for a check.
     */
    public static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * The text of the dialog on screen, or null when no dialog is up.
     */
    public static String dialogText() throws Exception {
        if (GameCanvas.overlay != GameCanvas.dialog) {
            return null;
        }
        // The dialog's wrapped lines are joined with single spaces, so tests compare the text as
        // one line.
        return String.join(" ", (String[]) field(GameCanvas.dialog, "lines"));
    }

    /**
     * Fills the login screen's boxes and presses "Đăng nhập".
     */
    public static void login(String name, String password) throws Exception {
        waitFor("the login screen", () -> GameCanvas.currentScreen == GameCanvas.loginScreen);
        // Both boxes are emptied first so typed text is not appended to an earlier login's.
        GameCanvas.loginScreen.userBox.setText("");
        GameCanvas.loginScreen.passBox.setText("");
        // -2 moves focus between the boxes; it is pressed only when needed so typing starts in the
        // user box, and -5 submits.
        if (!GameCanvas.loginScreen.userBox.focused) {
            press(-2);
        }
        type(name);
        press(-2);
        type(password);
        press(-5);
    }
}
