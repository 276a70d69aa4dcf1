/*
 * Tests log-in, the main menu and messages pushed by the server, with the MIDlet running under the
 * emulator against a GameServer started for this class. The methods run in name order on one
 * session: a_logIn leaves Alice on the main menu, b_mainMenu and c_serverMessages act from there,
 * and d_exit closes the connection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import canvas.Emulator;
import canvas.GameCanvas;
import canvas.GameMidlet;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import server.GameServer;
import server.Msg;

/**
 * Log-in, the main menu and the server's own messages, from the MIDlet's start against the
 * stand-in server.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SessionTest {
    private static GameServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = GameServer.start(0, 0);
        Emulator.start(server.gamePort(), "http://127.0.0.1:" + server.httpPort() + "/ip.txt");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void a_logIn() throws Exception {
        // Leaves an account bob with password "right", so the later attempt with "wrong" is
        // refused.
        new Peer(server.gamePort(), "bob", "right").close();
        Emulator.login("", "x");
        // An empty name opens no dialog, even after 300 ms.
        Thread.sleep(300);
        assertEquals(null, Emulator.dialogText());
        Emulator.login("bob", "");
        // An empty password keeps the form open and moves focus to the password box.
        assertTrue(GameCanvas.loginScreen.passBox.focused);
        Emulator.login("bob", "wrong");
        // Waits past the "Đang…" progress dialog until the closable refusal appears.
        Emulator.waitFor("the refusal", () -> Emulator.dialogText() != null && !Emulator.dialogText().startsWith("Đang") && GameCanvas.dialog.closable);
        assertEquals(GameCanvas.loginScreen, GameCanvas.currentScreen);
        Emulator.press(-5);
        // A name with no earlier account still logs in, and the name is kept as typed.
        Emulator.login("Alice", "secret");
        Emulator.waitFor("the main menu", () -> GameCanvas.currentScreen == GameCanvas.mainMenu);
        assertEquals("Alice", GameMidlet.myInfo.name);
    }

    @Test
    public void b_mainMenu() throws Exception {
        Emulator.press(-5);
        // -5 on the menu's first entry opens the room list; the wait also requires that no overlay
        // remains.
        Emulator.waitFor("TIẾN LÊN to answer", () -> GameCanvas.overlay == null && GameCanvas.currentScreen == RoomListScreen.getInstance());
        // Re-enters the main menu directly; the sleeps give each press time to take effect before
        // the next one.
        GameCanvas.mainMenu.onEnter();
        Thread.sleep(1500);
        Emulator.press(-3);
        Thread.sleep(1000);
        Emulator.press(-3);
        Thread.sleep(1000);
        Emulator.press(-5);
        // Two presses of -3 and then -5 reach an entry that answers "Xin chờ"; the next -5 closes
        // that dialog.
        assertEquals("Xin chờ", Emulator.dialogText());
        Emulator.press(-5);
        // -7 asks "Bạn có muốn thoát?", and a second -7 declines, so the connection stays open.
        Emulator.press(-7);
        assertEquals("Bạn có muốn thoát?", Emulator.dialogText());
        Emulator.press(-7);
        assertEquals(null, Emulator.dialogText());
        assertTrue(ServerConnection.getInstance().isConnected());
    }

    @Test
    public void c_serverMessages() throws Exception {
        // Console commands: notice shows the banner layer, info opens a dialog with its text, and
        // update opens a prompt with the given message.
        server.command("notice Chào mừng");
        Emulator.waitFor("the banner", () -> GameCanvas.layers.contains(GameCanvas.banner));
        server.command("info Bảo trì lúc 22h");
        Emulator.waitFor("the info", () -> "Bảo trì lúc 22h".equals(Emulator.dialogText()));
        Emulator.press(-5);
        server.command("update http://127.0.0.1/new.jad Có bản mới");
        Emulator.waitFor("the download prompt", () -> "Có bản mới".equals(Emulator.dialogText()));
        Emulator.press(-7);
        Peer bob = new Peer(server.gamePort(), "bob", "right");
        // A type-17 packet from bob moves 300 win to alice: the starting 10000 plus 300 gives
        // 10300, and a dialog reports it.
        bob.send(17, new Msg().u("alice").i(300));
        bob.await(17);
        Emulator.waitFor("the transfer", () -> GameMidlet.myInfo.win == 10300 && Emulator.dialogText() != null);
        bob.close();
    }

    @Test
    public void d_exit() throws Exception {
        // -5 closes the transfer dialog, -7 opens the quit prompt and -6 confirms it; leaving
        // drops the connection and clears myInfo.
        Emulator.press(-5);
        Emulator.press(-7);
        Emulator.press(-6);
        Emulator.waitFor("the connection to close", () -> !ServerConnection.getInstance().isConnected() && GameMidlet.myInfo == null);
    }
}
