/*
 * Drives the Tiến lên table through the emulated MIDlet as alice against an in-process GameServer,
 * with bob as a Peer socket at room 1, table 2. The methods run in name order and share state.
 * a_seat to c_hostSettings change seats and host, d_readyAndStart deals a fixed deck through
 * TienLenRound.stacked, e_play plays tricks, and f_roundEnd finishes that round and then wins the
 * next deal outright. Each key press is checked twice: on the table's fields, read through
 * Emulator.field, and in the packets bob receives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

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
import server.TienLenRound;

/**
 * The Tiến lên table jobs from the MIDlet's start against the stand-in server, with bob (a plain
 * socket client) as the second player at room 1, table 2.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TienLenTableTest {
    private static GameServer server;
    private static Peer bob;
    private static int me;

    @BeforeClass
    public static void start() throws Exception {
        server = GameServer.start(0, 0);
        Emulator.start(server.gamePort(), "http://127.0.0.1:1/ip.txt");
        // bob logs in and chooses Tiến lên before alice reaches the main menu.
        bob = peer("bob");
        Emulator.login("alice", "pw");
        Emulator.waitFor("the main menu", () -> GameCanvas.currentScreen == GameCanvas.mainMenu);
        me = GameMidlet.myInfo.id;
        // A fixed pause on the main menu before a_seat starts pressing keys.
        Thread.sleep(1500);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static Peer peer(String name) throws Exception {
        Peer p = new Peer(server.gamePort(), name, "pw");
        p.send(61, new Msg().b(GameMidlet.GAMEID_TIENLEN));
        // Waits for the type-61 reply, so the game choice is in place before the peer sends
        // anything else.
        p.await(61);
        return p;
    }

    /**
     * The room 1, table 2 address that starts most of bob's bodies.
     */
    private static Msg at() {
        return new Msg().b(1).b(2);
    }

    /** Bob's next packet of a type, read as fields (i int, b byte, z boolean, u text) after the table address. */
    private static String read(int type, String fields) throws Exception {
        DataInputStream in = bob.await(type);
        // Bytes before the fields: none for types 16 and 34, one for 12, sixteen for 20, and the
        // two address bytes for every other type. read(9, "iu") therefore skips 2 and returns
        // "<id> hi".
        in.skipBytes(type == 16 || type == 34 ? 0 : type == 12 ? 1 : type == 20 ? 16 : 2);
        String s = "";
        // Fields are joined with single spaces and the result is trimmed, so an empty field list
        // simply consumes one packet.
        for (char f : fields.toCharArray()) s += " " + (f == 'i' ? "" + in.readInt() : f == 'b' ? "" + in.readByte() : f == 'z' ? "" + in.readBoolean() : in.readUTF());
        return s.trim();
    }

    private static GameTable table() {
        return GameTable.getInstance();
    }

    private static Object field(String name) throws Exception {
        return Emulator.field(table(), name);
    }

    /**
     * Finds a seat by player id rather than by index, and returns null once that player has left.
     */
    private static PlayerInfo seat(int id) {
        for (Object p : table().seats) if (((PlayerInfo) p).id == id) return (PlayerInfo) p;
        return null;
    }

    private static boolean balloon(String text) throws Exception {
        for (Object w : GameCanvas.layers.toArray()) {
            // Matches a speech balloon whose lines, joined with spaces, equal the text.
            if (w instanceof SpeechBalloon && String.join(" ", (String[]) Emulator.field(w, "lines")).equals(text)) return true;
        }
        return false;
    }

    private static void keys(int... keys) throws Exception {
        for (int k : keys) Emulator.press(k);
    }

    private static void shown(GameScreen screen) throws Exception {
        // Also waits for the overlay to clear, so the next key press reaches the screen itself.
        Emulator.waitFor("the screen", () -> GameCanvas.currentScreen == screen && GameCanvas.overlay == null);
    }

    private static void enter(String password) throws Exception {
        ServerMessageSender.getInstance().sendEnterTable((byte) 1, (byte) 2, password);
        shown(table());
    }

    /** The next deal's 13 cards for alice and for bob, at their seats. */
    private static void stack(int[] mine, int[] his) {
        // Each hand starts at 13 × its owner's seat index: with alice in seat 0 and bob in seat 1,
        // hers fill d[0..12] and his fill d[13..25].
        byte[] d = new byte[52];
        for (int i = 0; i < 13; i++) {
            d[13 * table().seats.indexOf(seat(me)) + i] = (byte) mine[i];
            d[13 * table().seats.indexOf(seat(bob.id)) + i] = (byte) his[i];
        }
        TienLenRound.stacked = d;
    }

    @Test
    public void a_seat() throws Exception {
        // bob takes table 2 first and so becomes its host.
        bob.send(8, at().u(""));
        bob.await(8);
        keys(-5);
        shown(RoomListScreen.getInstance());
        keys(-5);
        shown(TableListScreen.getInstance());
        // From the main menu, -5 opens the room list and -5 the table list; -4 then -5 picks table
        // 2.
        keys(-4, -5);
        shown(table());
        assertEquals("1 2 100 " + bob.id, table().roomId + " " + table().tableId + " " + field("betAmount") + " " + field("hostId"));
        assertEquals("bob 10000", seat(bob.id).name + " " + seat(bob.id).win);
        // bob learns of alice's arrival through type 12, which carries her id.
        assertEquals("" + me, read(12, "i"));
        // -6 opens the menu, and -1 then -5 picks the entry that leaves the table; bob then
        // receives type 11 with alice's id.
        keys(-6, -1, -5);
        shown(TableListScreen.getInstance());
        assertEquals("" + me, read(11, "i"));
        keys(-5);
        shown(table());
        // bob's type-15 packet takes him off the table, so alice becomes host; his type-8 packet
        // then seats him again.
        bob.send(15, at());
        Emulator.waitFor("the host's seat empty", () -> seat(bob.id) == null && field("hostId").equals(me));
        bob.send(8, at().u(""));
        Emulator.waitFor("bob back", () -> seat(bob.id) != null && "bob".equals(seat(bob.id).name));
    }

    @Test
    public void b_chat() throws Exception {
        // Typing opens the chat dialog. -5 sends the text, the balloon shows at once, and bob
        // receives alice's id and the text.
        Emulator.type("hi");
        assertTrue(ChatDialog.getInstance().chatOpen);
        keys(-5);
        assertTrue(balloon("hi"));
        assertEquals(me + " hi", read(9, "iu"));
        bob.send(9, at().u("chào"));
        Emulator.waitFor("bob's balloon", () -> balloon("chào"));
    }

    @Test
    public void c_hostSettings() throws Exception {
        // A true flag marks bob ready.
        bob.send(16, at().z(true));
        Emulator.waitFor("bob ready", () -> seat(bob.id).active);
        // Menu, then the first entry twice, reaches the bet prompt; the new bet goes to bob as
        // type 19.
        keys(-6, -5, -5);
        Emulator.type("500");
        keys(-6);
        assertEquals("500", read(19, "i"));
        // Changing the bet clears bob's ready flag.
        Emulator.waitFor("the new bet", () -> field("betAmount").equals(500) && !seat(bob.id).active);
        keys(-6, -5, -5);
        // 20000 is more than alice's 10000, so the client refuses it with a dialog.
        Emulator.type("20000");
        keys(-6);
        assertTrue(Emulator.dialogText().startsWith("Bạn chỉ có 10.000 win."));
        // These key runs close the dialog, change the seat limit and set the password "pw".
        // carol's two refusals below show both took effect: first a wrong password, then a table
        // full with two players.
        keys(-5, -6, -5, -2, -5, -1, -5);
        keys(-6, -5, -1, -5);
        Emulator.type("pw");
        keys(-6);
        assertTrue(Emulator.dialogText().startsWith("Đã đặt mật khẩu"));
        keys(-5);
        Peer carol = peer("carol");
        carol.send(8, at().u(""));
        assertEquals("Sai mật khẩu bàn.", carol.await(4).readUTF());
        carol.send(8, at().u("pw"));
        assertEquals("Bàn đã đủ người.", carol.await(4).readUTF());
        // Adds bob as a friend; the next run opens the kick entry for bob, and he receives type 11
        // with his own id.
        keys(-6, -2, -2, -5, -5);
        Emulator.waitFor("the friend", () -> "Đã thêm bạn".equals(Emulator.dialogText()));
        keys(-5, -6, -2, -5, -5);
        assertEquals("" + bob.id, read(11, "i"));
        Emulator.waitFor("bob kicked", () -> seat(bob.id) == null);
        // bob rejoins, this time with the password.
        bob.send(8, at().u("pw"));
        Emulator.waitFor("bob back", () -> seat(bob.id) != null);
        // alice leaves, so bob hosts alone; when she re-enters, his type-11 packet with her id
        // kicks her.
        keys(-6, -1, -5);
        shown(TableListScreen.getInstance());
        enter("pw");
        bob.send(11, at().i(me));
        Emulator.waitFor("the kick", () -> "Bạn bị kick bởi chủ bàn".equals(Emulator.dialogText()));
        keys(-5);
        shown(TableListScreen.getInstance());
    }

    @Test
    public void d_readyAndStart() throws Exception {
        enter("pw");
        keys(-5);
        // -5 makes alice ready, and type 16 carries her id and true.
        assertEquals(me + " true", read(16, "iz"));
        Emulator.waitFor("alice ready", () -> seat(me).active);
        // bob's leaving makes alice host, so she can start the round.
        bob.send(15, at());
        Emulator.waitFor("alice hosting", () -> field("hostId").equals(me));
        bob.send(8, at().u("pw"));
        Emulator.waitFor("bob back", () -> seat(bob.id) != null);
        bob.send(16, at().z(true));
        Emulator.waitFor("bob ready", () -> seat(bob.id).active);
        stack(new int[] {0, 5, 9, 13, 17, 25, 29, 33, 37, 41, 45, 49, 50}, new int[] {1, 6, 10, 14, 18, 26, 30, 34, 38, 42, 46, 48, 51});
        // A six-second turn timer, so the timeout in e_play arrives quickly.
        TienLenRound.turnSeconds = 6;
        keys(-5);
        // The int sixteen bytes into the type-20 packet is alice's id.
        assertEquals("" + me, read(20, "i"));
        Emulator.waitFor("the deal", () -> seat(me).cards.size() == 13);
        // -1 marks a card and -5 tries to play it; the table refuses with a balloon.
        keys(-1, -5);
        assertTrue(balloon("Bạn bắt buộc phải đánh bài chứa con 3 bích."));
        // After the marks change, the table shows a "Rác" balloon; -5 then plays. The type-21 body
        // after alice's id is count 1, card 0, then bob's id.
        keys(-1, -3, -3, -1);
        assertTrue(balloon("Rác"));
        keys(-5);
        assertEquals(me + " 1 0 " + bob.id, read(21, "ibbi"));
    }

    @Test
    public void e_play() throws Exception {
        // A type-21 body holds a count and then that many card codes: bob plays card 6, and
        // read(21, "") consumes the echo.
        bob.send(21, at().b(1).b(6));
        read(21, "");
        Emulator.waitFor("bob's play", () -> table().turnPlayer == me && ((byte[]) field("tableBytes")).length == 1);
        // The marked card does not beat 6, so the balloon refuses it.
        keys(-1, -5);
        assertTrue(balloon("Không cùng loại hoặc nhỏ hơn bài đang trên bàn."));
        // -1 unmarks, -4 moves right, -1 marks, and -5 plays card 9.
        keys(-1, -4, -1, -5);
        assertEquals(me + " 1 9", read(21, "ibb"));
        // bob passes with type 49; the echo names bob, alice and true, and the trick clears with
        // alice leading.
        bob.send(49, at());
        assertEquals(bob.id + " " + me + " true", read(49, "iiz"));
        Emulator.waitFor("a new lead", () -> table().turnPlayer == me && ((byte[]) field("tableBytes")).length == 0);
        // -7 asks "Bạn có chắc muốn bỏ lượt?" and -6 confirms, so bob receives type 49 with
        // alice's id and then his own.
        keys(-7);
        assertEquals("Bạn có chắc muốn bỏ lượt?", Emulator.dialogText());
        keys(-6);
        assertEquals(me + " " + bob.id, read(49, "ii"));
        bob.send(21, at().b(1).b(10));
        read(21, "");
        Emulator.waitFor("alice's turn", () -> table().turnPlayer == me);
        // No key is pressed, so after six seconds the timer passes alice's turn to bob, who
        // receives type 49 ending in true.
        Emulator.waitFor("the timer", () -> table().turnPlayer == bob.id);
        assertEquals(me + " " + bob.id + " true", read(49, "iiz"));
    }

    @Test
    public void f_roundEnd() throws Exception {
        // bob plays all 11 cards he has left, his 13 minus the 6 and 10 already played, and this
        // ends the round.
        bob.send(21, at().b(11).raw(new byte[] {1, 14, 18, 26, 30, 34, 38, 42, 46, 48, 51}));
        // alice loses the 500 bet (10000 - 500 = 9500), and finalCards holds bob's 11 cards.
        Emulator.waitFor("the round over", () -> GameMidlet.myInfo.win == 9500 && ((Vector) field("finalCards")).size() == 11
                && "Tiếp tục".equals(table().centerItem.label) && seat(me).status == 1);
        // The first type-52 packet is skipped; the second names bob and 500.
        read(52, "");
        assertEquals(bob.id + " 500", read(52, "ii"));
        bob.send(34, new Msg().i(me));
        // The type-34 reply gives alice's id, name and balance.
        assertEquals(me + " alice 9500", read(34, "iui"));
        keys(-5);
        Emulator.waitFor("the lobby keys", () -> "Bắt đầu".equals(table().centerItem.label));
        // A fresh stacked deal for both seats, after which alice wins outright.
        stack(new int[] {0, 1, 4, 5, 8, 9, 12, 13, 16, 17, 20, 21, 50}, new int[] {2, 6, 10, 14, 18, 22, 24, 28, 32, 36, 40, 48, 49});
        bob.send(16, at().z(true));
        Emulator.waitFor("bob ready", () -> seat(bob.id).active);
        keys(-5);
        // This time type 20 carries bob's id, followed by type 53 with alice's.
        assertEquals("" + bob.id, read(20, "i"));
        assertEquals("" + me, read(53, "i"));
        Emulator.waitFor("Tới trắng", () -> balloon("Tới trắng") && ((Vector) field("finalCards")).size() == 13);
        // The outright win brings the 500 back: 9500 + 500 = 10000.
        Emulator.waitFor("the win", () -> GameMidlet.myInfo.win == 10000);
    }
}
