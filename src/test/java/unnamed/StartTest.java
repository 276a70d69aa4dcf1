/*
 * Checks the first screen when no server listens on port 1; the splash may already be gone, so
 * either screen is accepted before waiting for login.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import canvas.Emulator;
import canvas.GameCanvas;
import org.junit.Test;

public class StartTest {
    @Test
    public void splashHandsOverToLogin() throws Exception {
        Emulator.start(1, "http://127.0.0.1:1/ip.txt");
        assertTrue(GameCanvas.currentScreen instanceof SplashScreen || GameCanvas.currentScreen == GameCanvas.loginScreen);
        Emulator.waitFor("the login screen", () -> GameCanvas.currentScreen == GameCanvas.loginScreen);
    }
}
