package unnamed;

import canvas.Emulator;
import canvas.GameCanvas;
import canvas.GameMidlet;
import java.net.ServerSocket;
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

    @Test
    public void a_connectFailure() throws Exception {
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        server = GameServer.start(0, 0);
        Emulator.start(closed, "http://127.0.0.1:" + closed + "/ip.txt");
        Emulator.login("carol", "pw");
        Emulator.waitFor("the failure", () -> "Kết nối thất bại. Xin kiểm tra lại GPRS, wifi".equals(Emulator.dialogText()));
        Emulator.press(-5);
        GameMidlet.linkGetHost = "http://127.0.0.1:" + server.httpPort() + "/ip.txt";
        Emulator.login("carol", "pw");
        Emulator.waitFor("the main menu", () -> GameCanvas.currentScreen == GameCanvas.hud);
    }

    @Test
    public void b_connectionLost() throws Exception {
        server.stop();
        Emulator.waitFor("the loss", () -> "Bạn bị mất kết nối. Xin kiểm tra lại GPRS, wifi".equals(Emulator.dialogText())
                && GameCanvas.currentScreen == GameCanvas.worldMap);
    }
}
