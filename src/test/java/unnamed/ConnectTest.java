/*
 * Checks how the client handles a game server it cannot reach, using the address-file URL in
 * GameMidlet.linkGetHost as the fallback. The tests run in name order and share the static server
 * and the emulator's session, so each test starts from the state the previous one left.
 * a_connectFailure starts the server and finishes logged in. b_connectionLost stops that server
 * and expects the loss dialog on the login screen. c_reconnect dismisses that dialog, starts a new
 * server and logs in again through a fresh address file.
 */
package unnamed;

import canvas.Emulator;
import canvas.GameCanvas;
import canvas.GameMidlet;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import server.GameServer;

/**
 * The client pointed at a closed port: the fallback address file, and a lost connection.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConnectTest {
    private static GameServer server;

    /** The port of a one-request HTTP server whose address file holds this text. */
    private static int addressFile(String text) throws IOException {
        // Port 0 lets the system pick a free port, so parallel runs do not collide.
        ServerSocket http = new ServerSocket(0);
        new Thread(() -> {
            // Try-with-resources closes both the connection and the listener after the first
            // request, so the server answers exactly once.
            try (ServerSocket h = http; Socket s = h.accept()) {
                // The request is read once and thrown away unparsed; whatever URL path the client
                // asks for gets the same body.
                s.getInputStream().read(new byte[4096]);
                // Content-Length uses the character count, which equals the byte count only for
                // single-byte text such as "update".
                s.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Length: " + text.length() + "\r\n\r\n" + text).getBytes());
            } catch (IOException e) {
            }
        }).start();
        // The listener is already bound when the port is returned, so a client that connects
        // before accept() runs waits in the backlog.
        return http.getLocalPort();
    }

    @Test
    public void a_connectFailure() throws Exception {
        int closed;
        // Binding and at once closing a socket yields a port with nothing listening on it.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        server = GameServer.start(0, 0);
        // Both the game port and the address-file URL point at the closed port, so the direct
        // attempt and the fallback both fail.
        Emulator.start(closed, "http://127.0.0.1:" + closed + "/ip.txt");
        Emulator.login("carol", "pw");
        Emulator.waitFor("the failure", () -> "Kết nối thất bại. Xin kiểm tra lại GPRS, wifi".equals(Emulator.dialogText()));
        Emulator.press(-5);
        // An address file without "host:port" fails the same way.
        GameMidlet.linkGetHost = "http://127.0.0.1:" + addressFile("update") + "/ip.txt";
        Emulator.login("carol", "pw");
        Emulator.waitFor("the failure", () -> "Kết nối thất bại. Xin kiểm tra lại GPRS, wifi".equals(Emulator.dialogText()));
        Emulator.press(-5);
        // The game port is still the closed one, so reaching the main menu here shows that the
        // login went through the server's own address file.
        GameMidlet.linkGetHost = "http://127.0.0.1:" + server.httpPort() + "/ip.txt";
        Emulator.login("carol", "pw");
        Emulator.waitFor("the main menu", () -> GameCanvas.currentScreen == GameCanvas.mainMenu);
    }

    @Test
    public void b_connectionLost() throws Exception {
        // Stopping the server drops the session opened at the end of a_connectFailure.
        server.stop();
        Emulator.waitFor("the loss", () -> "Bạn bị mất kết nối. Xin kiểm tra lại GPRS, wifi".equals(Emulator.dialogText())
                && GameCanvas.currentScreen == GameCanvas.loginScreen);
    }

    /** After the loss, logging in again goes through the address file once more. */
    @Test
    public void c_reconnect() throws Exception {
        // Presses -5 to dismiss the loss dialog that b_connectionLost left open.
        Emulator.press(-5);
        // The new server gets new ports, so the address-file URL has to be rewritten before
        // logging in.
        server = GameServer.start(0, 0);
        GameMidlet.linkGetHost = "http://127.0.0.1:" + server.httpPort() + "/ip.txt";
        Emulator.login("carol", "pw");
        Emulator.waitFor("the main menu", () -> GameCanvas.currentScreen == GameCanvas.mainMenu);
        // There is no class teardown, so the last test stops the server itself.
        server.stop();
    }
}
