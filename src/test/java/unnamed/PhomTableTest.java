/*
 * Drives the Phỏm table screen end to end: the MIDlet runs under the emulator as alice against an
 * in-process GameServer, while Peer sockets play the other seats and are checked through the
 * packets they receive. The methods run in name order and depend on each other. start leaves alice
 * on the room list, a_seat and b_chatAndHost use tables 1 to 3, and c_start to f_end play one
 * round at table 3 with a deck fixed through PhomRound.stacked. Table state is read back by
 * reflection on private PhomTable fields, and each step waits on that state instead of sleeping.
 */
package unnamed;

import static canvas.Emulator.dialogText;
import static canvas.Emulator.press;
import static canvas.Emulator.type;
import static canvas.Emulator.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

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
import server.PhomRound;

/**
 * The Phỏm table jobs from the MIDlet's start against the stand-in server, with peers as the other
 * players; c to f play one stacked round, alice (the MIDlet, host, first) against bob.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PhomTableTest {
    /**
     * One server per test class, stopped after the last method.
     */
    private static GameServer server;
    private static PhomTable table;
    /**
     * Set in c_start and reused by d_turn through f_end, so those methods pass only when run in
     * order after it.
     */
    private static Peer bob;
    /**
     * alice's player id, compared with the ids carried in packets and seat records.
     */
    private static int me;

    @BeforeClass
    public static void start() throws Exception {
        server = GameServer.start(0, 0);
        // The emulator connects to the server's game port and fetches ip.txt from the server's
        // HTTP port.
        Emulator.start(server.gamePort(), "http://127.0.0.1:" + server.httpPort() + "/ip.txt");
        table = PhomTable.getInstance();
        Emulator.login("alice", "pw");
        waitFor("the main menu", () -> GameCanvas.currentScreen == GameCanvas.mainMenu);
        me = GameMidlet.myInfo.id;
        // Choosing Phỏm through the client's sender skips the main-menu key presses; the wait that
        // follows is for the room list this choice opens.
        ServerMessageSender.getInstance().sendGameChoice(GameMidlet.GAMEID_PHOM);
        waitFor("the rooms", () -> GameCanvas.currentScreen == RoomListScreen.getInstance());
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Reads a private field of the table instance. getDeclaredField finds only fields declared on
     * PhomTable itself, so an inherited name throws NoSuchFieldException.
     */
    private static Object get(String name) throws Exception {
        Field f = PhomTable.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(table);
    }

    /**
     * Returns one seat's row of a two-dimensional int field; row("playedCards", 2) is dan's row
     * while dan sits in seat 2.
     */
    private static int[] row(String field, int seat) throws Exception {
        return ((int[][]) get(field))[seat];
    }

    private static PlayerInfo seat(int i) {
        return (PlayerInfo) table.seats.elementAt(i);
    }

    /**
     * True once the centre soft-key label equals centre; a null centre item gives false instead of
     * throwing.
     */
    private static boolean keys(String centre) {
        return table.centerItem != null && table.centerItem.label.equals(centre);
    }

    /**
     * Enters room 1, table no with an empty password and blocks until the table screen shows that
     * number, so later reads see that table.
     */
    private static void enter(int no) throws Exception {
        ServerMessageSender.getInstance().sendEnterTable((byte) 1, (byte) no, "");
        waitFor("table " + no, () -> GameCanvas.currentScreen == table && table.tableNumber == no);
    }

    /**
     * Picks "Rời bàn" from the table menu, then waits until the table list is showing.
     */
    private static void leave() throws Exception {
        menu("Rời bàn");
        waitFor("the table list", () -> GameCanvas.currentScreen == TableListScreen.getInstance());
    }

    /**
     * Connects a socket player, chooses Phỏm and sits it at room 1, table no with password "pw".
     * Awaiting the type-8 reply means the peer is seated before the caller goes on. b_chatAndHost
     * later gives table 3 the password "pw", which is why bob can join it in c_start.
     */
    private static Peer peer(String name, int no) throws Exception {
        Peer p = new Peer(server.gamePort(), name, "pw");
        p.send(61, new Msg().b(GameMidlet.GAMEID_PHOM));
        p.send(8, new Msg().b(1).b(no).u("pw"));
        p.await(8);
        return p;
    }

    /** A packet to room 1, table no, with these bytes. */
    private static void send(Peer p, int type, int no, int... bytes) throws Exception {
        // Every body starts with room 1 and table no; the extra ints are written as single bytes,
        // so -1 goes out as 0xFF.
        Msg m = new Msg().b(1).b(no);
        for (int b : bytes) m.b(b);
        p.send(type, m);
    }

    /**
     * skip drops leading bytes, such as the room and table address, before the caller reads its
     * own field.
     */
    private static DataInputStream await(Peer p, int type, int skip) throws Exception {
        DataInputStream in = p.await(type);
        in.skipBytes(skip);
        return in;
    }

    /** Room 1's free seats in the room list. */
    private static int free(Peer p) throws Exception {
        // An empty type-6 request; the reply's first byte is skipped and the next one is the
        // count.
        p.send(6, new Msg());
        return await(p, 6, 1).readByte();
    }

    /** Opens the table's Menu and picks the entries with these labels. */
    private static void menu(String... labels) throws Exception {
        // Opens the menu once; each later label is looked up in whatever menu or submenu the
        // previous pick left open.
        press(-6);
        for (String label : labels) {
            waitFor("the menu", () -> GameCanvas.menu.visible);
            // Presses down once for each item above the wanted one, so the highlight must start on
            // the first item. If no label matches, elementAt runs past the end and throws.
            for (int i = 0; !((MenuItem) GameCanvas.menu.items.elementAt(i)).label.equals(label); i++) press(-2);
            press(-5);
        }
    }

    /**
     * Returns the hand index that holds that card code, or -1 when none does; slotOf(-1) therefore
     * finds the first empty slot.
     */
    private static int slotOf(int card) throws Exception {
        Card[] hand = (Card[]) get("myCards");
        for (int i = 0; i < hand.length; i++) if (hand[i].card == card) return i;
        return -1;
    }

    /** Moves the hand's arrow to the card (then up marks it, down twice lifts it). */
    private static void select(int card) throws Exception {
        // The loop re-reads selectedSlot after every press: -4 while the arrow is left of the
        // target, -3 while it is right of it, until the two match.
        int to = slotOf(card);
        while ((Integer) get("selectedSlot") != to) press((Integer) get("selectedSlot") < to ? -4 : -3);
    }

    private static void draw() throws Exception {
        // Presses -7 only after the right-hand label reads "Nhận", so no press is lost while it is
        // not yet alice's turn.
        waitFor("Nhận", () -> table.rightItem != null && table.rightItem.label.equals("Nhận"));
        press(-7);
    }

    private static void discard(int card) throws Exception {
        // Then -1 marks the card and -5 plays it. The wait lasts until the card has left the hand
        // and cardFlying is false, so the next step sees a settled table.
        select(card);
        press(-1);
        press(-5);
        waitFor("the discard", () -> slotOf(card) == -1 && !(Boolean) get("cardFlying"));
    }

    /** alice's Nhận and Đánh; then bob draws and discards the drawn card. */
    private static void turns(int card) throws Exception {
        draw();
        waitFor("Đánh", () -> keys("Đánh"));
        discard(card);
        // bob then requests a card with type 63 and throws it with type 21. Java evaluates the
        // await before the send, so the discard carries the byte read 2 bytes into bob's type-63
        // reply.
        send(bob, 63, 3);
        send(bob, 21, 3, await(bob, 63, 2).readByte());
    }

    @Test
    public void a_seat() throws Exception {
        // carl sits down first, so he owns table 1 and alice takes seat 1.
        Peer carl = peer("carl", 1);
        enter(1);
        assertEquals(1, table.tableId);
        assertEquals(100, table.bet);
        assertEquals(carl.id, get("ownerId"));
        assertEquals("alice", seat(1).name);
        Peer dan = peer("dan", 1);
        waitFor("dan", () -> seat(2).id == dan.id);
        // carl's type-15 packet takes him off the table; ownership passes to alice, and seat 0
        // then reads id -1.
        send(carl, 15, 1);
        waitFor("alice the owner", () -> get("ownerId").equals(me) && seat(0).id == -1);
        leave();
        // The first type-14 packet is discarded; the second must carry alice's id once she has
        // left.
        dan.await(14);
        assertEquals(me, await(dan, 14, 0).readInt());
        // carl comes back, dan deals and discards; alice, sitting down, watches (62).
        carl.send(8, new Msg().b(1).b(1).u(""));
        send(carl, 16, 1, 1);
        dan.await(16);
        send(dan, 20, 1);
        send(dan, 63, 1);
        byte card = await(dan, 63, 2).readByte();
        send(dan, 21, 1, card);
        dan.await(21);
        enter(1);
        // The check needs both isWatching and the head of seat 2's played row, which must equal
        // the card dan threw.
        waitFor("the round", () -> (Boolean) get("isWatching") && row("playedCards", 2)[0] == card);
        leave();
        carl.close();
        dan.close();
    }

    @Test
    public void b_chatAndHost() throws Exception {
        Peer dan = peer("dan", 2);
        enter(2);
        // -5 makes alice ready, and dan sees her id in a type-16 packet.
        press(-5);
        assertEquals(me, await(dan, 16, 0).readInt());
        waitFor("alice ready", () -> seat(1).active);
        type("hi");
        press(-5);
        // A chat body holds room, table and a 4-byte int before the text, hence the 6 skipped
        // bytes.
        assertEquals("hi", await(dan, 9, 6).readUTF());
        dan.send(9, new Msg().b(1).b(2).u("chào"));
        // dan's chat adds a second layer, his balloon, above the screen.
        waitFor("dan's balloon", () -> GameCanvas.layers.size() == 2);
        // dan reached table 2 first, so he owns it, and his type-11 packet with alice's id kicks
        // her.
        dan.send(11, new Msg().b(1).b(2).i(me));
        waitFor("the kick", () -> "Bạn bị kick bởi chủ bàn".equals(dialogText()));
        press(-5);
        waitFor("the table list", () -> GameCanvas.currentScreen == TableListScreen.getInstance());
        // Table 3 is empty, so alice becomes its owner and can change the settings below.
        enter(3);
        dan.send(8, new Msg().b(1).b(3).u(""));
        waitFor("dan", () -> seat(1).id == dan.id);
        // Read before the settings so the count can be compared after them.
        int free = free(dan);
        menu("Cài đặt..", "Đặt tiền cược");
        type("200");
        press(-6);
        // The new bet reaches dan in a type-19 packet, as an int after the 2 address bytes.
        assertEquals(200, await(dan, 19, 2).readInt());
        waitFor("the bet", () -> table.bet == 200);
        menu("Cài đặt..", "Đặt số người", "3 người");
        menu("Cài đặt..", "Đặt mật khẩu");
        type("pw");
        press(-6);
        waitFor("the notice", () -> dialogText().startsWith("Đã đặt mật khẩu"));
        press(-5);
        // dan asks for room 1's table list; the boolean 17 bytes into the reply must be true once
        // the password is set.
        dan.send(7, new Msg().b(1));
        assertEquals(true, await(dan, 7, 17).readBoolean());
        // After the 3-player limit and the password, room 1's free-seat count is one lower than
        // before.
        assertEquals(free - 1, free(dan));
        menu("Kết bạn với..", "dan");
        waitFor("the friend", () -> "Đã thêm bạn".equals(dialogText()));
        press(-5);
        menu("Kick..", "dan");
        // The kick reaches dan as type 11, with his own id after the address.
        assertEquals(dan.id, await(dan, 11, 2).readInt());
        waitFor("dan gone", () -> seat(1).id == -1);
        dan.close();
    }

    @Test
    public void c_start() throws Exception {
        bob = peer("bob", 3);
        send(bob, 16, 3, 1);
        waitFor("bob ready", () -> seat(1).active);
        // 26 card codes fixed for the next deal. The wait below expects code 41 at slot 8 and an
        // empty slot 9 in alice's hand.
        PhomRound.stacked = new int[] {0, 11, 16, 17, 18, 26, 33, 37, 41, 1, 2, 5, 14, 19, 23, 31, 49, 50,
            30, 6, 39, 10, 43, 15, 48, 45};
        // alice owns the table and bob is ready, so -5 starts the round.
        press(-5);
        waitFor("the deal", () -> slotOf(41) == 8 && slotOf(-1) == 9 && "Nhận".equals(table.rightItem.label) && keys("Ăn"));
        // The int 12 bytes into bob's type-20 packet must be alice's id.
        assertEquals(me, await(bob, 20, 12).readInt());
    }

    @Test
    public void d_turn() throws Exception {
        // The draw puts 30 into the slot that was empty after the deal.
        draw();
        waitFor("Đánh", () -> keys("Đánh") && slotOf(30) == 9);
        discard(0);
        assertEquals(0, row("playedCards", 0)[0]);
        // bob then receives type 49 carrying his own id.
        assertEquals(bob.id, await(bob, 49, 2).readInt());
        // bob sends type 64 and then throws 19, which alice may take.
        send(bob, 64, 3, 1, 2, -1, -1, -1, 0);
        send(bob, 21, 3, 19);
        waitFor("Ăn", () -> keys("Ăn") && row("playedCards", 0)[0] == -1);
        // Marks 16, 17 and 18 with -1, so the -5 below takes 19 together with them.
        for (int card : new int[] {16, 17, 18}) {
            select(card);
            press(-1);
        }
        press(-5);
        // The taken 19 is recorded in seat 0's seatSets row and sits in slot 9.
        waitFor("19 eaten", () -> row("seatSets", 0)[0] == 19 && slotOf(19) == 9);
        select(16);
        // With 16 selected, this key run moves it out of the meld. The wait checks that it lands
        // in slot 5 with group 0 and that no drop reply is still pending.
        for (int key : new int[] {-2, -2, -3, -3, -3, -1}) press(key);
        waitFor("16 out of the meld", () -> !(Boolean) get("awaitingDropReply") && slotOf(16) == 5
                && ((Card[]) get("myCards"))[5].group == 0);
        discard(11);
        assertEquals(11, row("playedCards", 0)[0]);
    }

    @Test
    public void e_layDown() throws Exception {
        // bob draws and throws the card he drew, which gives alice the next turn.
        send(bob, 63, 3);
        send(bob, 21, 3, await(bob, 63, 2).readByte());
        // Two full rounds: alice throws 26 and then 30, and each time bob throws whatever he
        // draws.
        turns(26);
        turns(30);
        draw();
        waitFor("Hạ Phỏm", () -> keys("Hạ Phỏm"));
        press(-5);
        // "Hạ Phỏm" lays alice's melds; in seat 0's meld row, -1 follows each meld: 33 37 41, then
        // 18 17 19.
        waitFor("alice's melds", () -> row("seatMeldRows", 0)[6] == 19);
        assertArrayEquals(new int[] {33, 37, 41, -1, 18, 17, 19, -1}, Arrays.copyOf(row("seatMeldRows", 0), 8));
        discard(48);
        send(bob, 64, 3, 49, 50, -1, -1, -1, 0);
        // 5, 14 and 23 are refused as a meld; they stay in bob's hand and show up as his leftovers
        // in f_end.
        send(bob, 65, 3, 5, 14, 23);
        waitFor("the refusal", () -> "Không đúng phỏm.".equals(dialogText()));
        press(-5);
        // This lay-down of two -1-separated melds is accepted, and 50 lands at index 6 of bob's
        // row.
        send(bob, 65, 3, 0, 1, 2, -1, 48, 49, 50);
        waitFor("bob's melds", () -> row("seatMeldRows", 1)[6] == 50);
        send(bob, 21, 3, 31);
        draw();
        // After alice's draw, 45 leaves her hand and fills index 3 of her row, the -1 that
        // followed 33 37 41.
        waitFor("45 sent to the run", () -> row("seatMeldRows", 0)[3] == 45 && slotOf(45) == -1);
    }

    @Test
    public void f_end() throws Exception {
        waitFor("Hạ Phỏm", () -> keys("Hạ Phỏm"));
        press(-5);
        waitFor("Đánh", () -> keys("Đánh"));
        discard(16);
        // Throwing 16 ends the round; at table 3's bet of 200, bob goes from 10000 to 10200.
        waitFor("the result", () -> keys("Tiếp tục") && seat(1).win == 10200 && (Boolean) get("finalRound"));
        // One status per seat: 21 for alice and 12 for bob, with -1 in the two seats nobody used.
        assertArrayEquals(new int[] {21, 12, -1, -1}, (int[]) get("seatStatus"));
        assertArrayEquals(new int[] {5, 14, 23, -1}, Arrays.copyOf(row("seatLeftovers", 1), 4));
        // alice pays the 200 (10000 - 200 = 9800), and the amount shows both in her seat and in
        // her own player info.
        assertEquals(9800, seat(0).win);
        assertEquals(9800, GameMidlet.myInfo.win);
        bob.send(34, new Msg().i(me));
        // bob's type-34 request for alice returns her balance as an int 11 bytes into the reply.
        assertEquals(9800, await(bob, 34, 11).readInt());
        // -5 on "Tiếp tục" returns the table to its pre-round keys, with "Bắt đầu" in the centre.
        press(-5);
        waitFor("Bắt đầu", () -> keys("Bắt đầu"));
    }
}
