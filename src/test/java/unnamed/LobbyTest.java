/*
 * Drives the lobby screens of the emulated client as the player dave, with bob as a second account
 * connected through Peer. The tests run in name order and pass state on: the server, bob, the
 * screen singletons and dave's balance. For example, c_otherFunctions leaves dave with 50, which
 * d_tableList needs for its not-enough-money case. Input is sent only as key presses and typed
 * text. Private screen state such as the room rows and the selection is read through
 * Emulator.field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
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
 * Choosing a game, the room list, the table list and the other functions, against the stand-in.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LobbyTest {
    private static GameServer server;
    private static Peer bob;

    @BeforeClass
    public static void start() throws Exception {
        server = GameServer.start(0, 0);
        // Port 1 in the fallback URL leaves the direct game port as the only route, so the login
        // depends on gamePort.
        Emulator.start(server.gamePort(), "http://127.0.0.1:1/ip.txt");
        // bob logs in first, so his account exists before any transfer to him.
        bob = new Peer(server.gamePort(), "bob", "pw");
        Emulator.login("dave", "pw");
        Emulator.waitFor("the main menu", () -> GameCanvas.currentScreen == GameCanvas.mainMenu);
        Thread.sleep(1500);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static java.util.Vector rows() throws Exception {
        // rows is private, so it is read through the emulator's field accessor.
        return (java.util.Vector) Emulator.field(RoomListScreen.getInstance(), "rows");
    }

    private static byte selectedRoom() throws Exception {
        int i = (Integer) Emulator.field(RoomListScreen.getInstance(), "selectedIndex");
        // The selected index indexes rows, and each row is a RoomListItem carrying its roomId.
        return ((RoomListItem) rows().elementAt(i)).roomId;
    }

    /**
     * Presses -6 to open a menu, then -2 entry times, then -5 to choose; menu(0) picks the first
     * entry.
     */
    private static void menu(int entry) throws Exception {
        Emulator.press(-6);
        for (int i = 0; i < entry; i++) {
            Emulator.press(-2);
        }
        Emulator.press(-5);
    }

    @Test
    public void a_chooseGame() throws Exception {
        // Key -3 then -5 from the main menu opens the Phỏm rooms. Later, -4 then -5 opens the Tiến
        // lên rooms.
        Emulator.press(-3);
        Thread.sleep(1000);
        Emulator.press(-5);
        RoomListScreen rooms = RoomListScreen.getInstance();
        Emulator.waitFor("the Phỏm rooms", () -> GameCanvas.currentScreen == rooms && GameCanvas.overlay == null);
        assertEquals("PHÒNG PHỎM", rooms.roomName);
        // Choosing a game also switches the packet handler used for game-specific packets.
        assertTrue(PacketHandler.getInstance().fallbackHandler instanceof PhomPacketHandler);
        Emulator.press(-7);
        Thread.sleep(1500);
        Emulator.press(-4);
        Thread.sleep(1000);
        Emulator.press(-5);
        Emulator.waitFor("the Tiến lên rooms", () -> GameCanvas.currentScreen == rooms && "PHÒNG TIẾN LÊN".equals(rooms.roomName));
        // Row 0 has roomId -1 and is not a room; b_roomList moves off it before selecting.
        assertEquals(-1, ((RoomListItem) rows().elementAt(0)).roomId);
        assertEquals("P. bình dân", rooms.roomTypes[0]);
    }

    @Test
    public void b_roomList() throws Exception {
        RoomListScreen rooms = RoomListScreen.getInstance();
        // Each of the three -2 presses must land on a row with a real room id.
        for (int i = 0; i < 3; i++) {
            Emulator.press(-2);
            assertTrue(selectedRoom() != -1);
        }
        byte room = selectedRoom();
        Emulator.press(-5);
        Emulator.waitFor("the table list", () -> GameCanvas.currentScreen == TableListScreen.getInstance() && GameCanvas.overlay == null);
        assertEquals(room, TableListScreen.getInstance().roomId);
        Emulator.press(-7);
        Emulator.waitFor("the room list", () -> GameCanvas.currentScreen == rooms && GameCanvas.overlay == null);
        // From the room list, the first menu entry seats the player at a table.
        menu(0);
        Emulator.waitFor("a seat", () -> GameCanvas.currentScreen == GameTable.getInstance());
        new LeaveTableAction(GameTable.getInstance()).execute();
        Emulator.waitFor("the table list", () -> GameCanvas.currentScreen == TableListScreen.getInstance() && GameCanvas.overlay == null);
        Emulator.press(-7);
        Emulator.waitFor("the room list", () -> GameCanvas.currentScreen == rooms && GameCanvas.overlay == null);
        Emulator.press(-7);
        // The second -7 returns to the main menu synchronously, so no wait is needed.
        assertEquals(GameCanvas.mainMenu, GameCanvas.currentScreen);
    }

    @Test
    public void c_otherFunctions() throws Exception {
        RoomListScreen.showMoreMenu();
        Emulator.press(-5);
        // The first extra-menu entry shows dave's record, which starts with a balance of 10000.
        Emulator.waitFor("the record", () -> Emulator.dialogText() != null && Emulator.dialogText().startsWith("Tên: dave. Tiền: 10000~"));
        Emulator.press(-5);
        menuEntry(1);
        Emulator.waitFor("the top list", () -> GameCanvas.currentScreen == GameCanvas.contactScreen && GameCanvas.contactScreen.mode == 1);
        assertEquals(2, GameCanvas.contactScreen.contacts.size());
        menuEntry(2);
        Emulator.waitFor("the rich list", () -> GameCanvas.contactScreen.mode == 0 && GameCanvas.overlay == null);
        menuEntry(3);
        Emulator.waitFor("the friends", () -> GameCanvas.contactScreen.mode == 2 && GameCanvas.overlay == null);
        menuEntry(4);
        Emulator.type("nobody");
        Emulator.press(-6);
        Emulator.type("100");
        Emulator.press(-6);
        // The confirmation repeats the recipient and amount before the final -6 sends the
        // transfer.
        assertEquals("Chuyển cho: nobody. Số tiền: 100.", Emulator.dialogText());
        Emulator.press(-6);
        // A transfer to an unknown name is refused with a closable dialog.
        Emulator.waitFor("the refusal", () -> Emulator.dialogText() != null && GameCanvas.dialog.closable);
        Emulator.press(-5);
        menuEntry(4);
        Emulator.type("bob");
        Emulator.press(-6);
        Emulator.type("9950");
        Emulator.press(-6);
        Emulator.press(-6);
        // After sending 9950, dave is left with 10000 - 9950 = 50. bob must then receive packet
        // 17.
        Emulator.waitFor("the new balance", () -> GameMidlet.myInfo.win == 50 && Emulator.dialogText() != null);
        bob.await(17);
        Emulator.press(-5);
    }

    /**
     * Same key pattern as menu, but starts from the extra menu opened by showMoreMenu.
     */
    private static void menuEntry(int entry) throws Exception {
        RoomListScreen.showMoreMenu();
        for (int i = 0; i < entry; i++) {
            Emulator.press(-2);
        }
        Emulator.press(-5);
    }

    @Test
    public void d_tableList() throws Exception {
        // bob picks Tiến lên, takes table 2 of room 1, then sends packet 18 with "k". dave later
        // types "k" to enter that table.
        bob.send(61, new Msg().b(GameMidlet.GAMEID_TIENLEN));
        bob.await(61);
        bob.send(8, new Msg().b(1).b(2).u(""));
        bob.await(8);
        bob.send(18, new Msg().b(1).b(2).u("k"));
        Peer[] four = new Peer[4];
        // Four more players all take table 3, so dave cannot enter it later.
        for (int i = 0; i < 4; i++) {
            four[i] = new Peer(server.gamePort(), "p" + i, "pw");
            four[i].send(61, new Msg().b(GameMidlet.GAMEID_TIENLEN));
            four[i].await(61);
            four[i].send(8, new Msg().b(1).b(3).u(""));
            four[i].await(8);
        }
        GameCanvas.mainMenu.onEnter();
        Emulator.press(-5);
        Emulator.waitFor("the rooms", () -> GameCanvas.currentScreen == RoomListScreen.getInstance() && GameCanvas.overlay == null);
        Emulator.press(-5);
        TableListScreen tables = TableListScreen.getInstance();
        Emulator.waitFor("room 1", () -> GameCanvas.currentScreen == tables && GameCanvas.overlay == null);
        Emulator.press(-5);
        // dave still holds only 50 from c_otherFunctions, so entering the first table asks about
        // topping up.
        assertEquals("Bạn không đủ tiền. Bạn có muốn nạp win?", Emulator.dialogText());
        Emulator.press(-6);
        Emulator.waitFor("the top-up screen", () -> GameCanvas.currentScreen == GameCanvas.rechargeScreen);
        // bob sends the 9950 back with packet 17, restoring dave's 10000.
        bob.send(17, new Msg().u("dave").i(9950));
        Emulator.waitFor("the money back", () -> GameMidlet.myInfo.win == 10000 && Emulator.dialogText() != null);
        Emulator.press(-5);
        // onEnter reloads the table list after the top-up screen.
        tables.onEnter();
        Emulator.press(-4);
        Emulator.press(-4);
        Emulator.press(-5);
        // The table reached after two -4 presses is refused.
        assertEquals("Không thể vào bàn này", Emulator.dialogText());
        Emulator.press(-5);
        Emulator.press(-3);
        Emulator.press(-5);
        Emulator.type("x");
        Emulator.press(-6);
        // The wrong password "x" gives a closable dialog; the second try with "k" enters table 2.
        Emulator.waitFor("the wrong password", () -> Emulator.dialogText() != null && GameCanvas.dialog.closable);
        Emulator.press(-5);
        Emulator.press(-5);
        Emulator.type("k");
        Emulator.press(-6);
        Emulator.waitFor("table 2", () -> GameCanvas.currentScreen == GameTable.getInstance());
        // bob, already at table 2, receives packet 12 once dave sits down.
        bob.await(12);
        new LeaveTableAction(GameTable.getInstance()).execute();
        Emulator.waitFor("the table list", () -> GameCanvas.currentScreen == tables && GameCanvas.overlay == null);
        // The third menu entry asks for a table number; table 9 does not exist and table 5 does.
        menu(2);
        Emulator.type("9");
        Emulator.press(-6);
        Emulator.press(-6);
        Emulator.waitFor("no table 9", () -> "Không có bàn này.".equals(Emulator.dialogText()));
        Emulator.press(-5);
        menu(2);
        Emulator.type("5");
        Emulator.press(-6);
        Emulator.press(-6);
        Emulator.waitFor("table 5", () -> GameCanvas.currentScreen == GameTable.getInstance() && GameTable.getInstance().tableId == 5);
    }

    @Test
    public void e_emptyRoomList() throws Exception {
        // Packet 6 with an empty body leaves the room list with no rows.
        PacketHandler.getInstance().onPacket(new Packet(6, new byte[0]));
        Emulator.waitFor("the empty list", () -> GameCanvas.currentScreen == RoomListScreen.getInstance() && rows().isEmpty());
        new JoinRoomAction(RoomListScreen.getInstance()).execute();
        // Joining a room from an empty list leaves the screen unchanged.
        assertEquals(RoomListScreen.getInstance(), GameCanvas.currentScreen);
    }
}
