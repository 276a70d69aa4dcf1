/*
 * End-to-end account tests. They start a GameServer on ports it picks, open a second client as bob
 * through Peer, and start the MIDlet in the emulator pointed at that server. The tests run in name
 * order and share one session. a_register ends logged in as ann with pw1, d_profile moves the
 * password to pw3, which later log-ins use, and f_topUp expects the 9000 win left by
 * e_avatarShop's purchase. Screens are driven by key codes and checked through their public fields
 * or by reflection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import canvas.Emulator;
import canvas.GameCanvas;
import canvas.GameMidlet;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;
import javax.microedition.rms.RecordStore;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import server.GameServer;
import server.Msg;

/**
 * The account jobs (register, friends, messages, profile, avatar shop, top-up, settings, image
 * slots) from the MIDlet's start against the stand-in server, with bob as the other player.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountTest {
    private static GameServer server;
    private static Peer bob;

    @BeforeClass
    public static void start() throws Exception {
        // The ports are read back through gamePort() and httpPort() rather than fixed.
        server = GameServer.start(0, 0);
        // bob connects before the MIDlet starts, so he is online when ann adds him in b_friends.
        bob = new Peer(server.gamePort(), "bob", "b");
        // The client's update URL points at the server's HTTP port.
        Emulator.start(server.gamePort(), "http://127.0.0.1:" + server.httpPort() + "/ip.txt");
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Reads a private field by reflection, as Emulator.field does.
     */
    private static Object get(Object o, String field) throws Exception {
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void waitDialog(String text) throws Exception {
        // The dialog text must equal the whole expected string, not just contain it.
        Emulator.waitFor(text, () -> text.equals(Emulator.dialogText()));
    }

    /** Chọn on a main-menu icon (turning the carousel is not an account job). */
    private static void menu(int icon) throws Exception {
        Emulator.waitFor("the main menu", () -> GameCanvas.currentScreen == GameCanvas.mainMenu && GameCanvas.overlay == null);
        // Sets the carousel's selection directly, then -5 chooses it.
        Field f = MainMenuScreen.class.getDeclaredField("selected");
        f.setAccessible(true);
        f.set(GameCanvas.mainMenu, icon);
        Emulator.press(-5);
    }

    private static void keys(int... codes) throws Exception {
        for (int k : codes) {
            Emulator.press(k);
        }
    }

    /** Another log-in as ann: the stand-in drops the MIDlet's connection (one per account). */
    private static void kick(String pw) throws Exception {
        new Peer(server.gamePort(), "ann", pw).close();
        // Dismissing the disconnect dialog returns the client to the login screen for the next
        // log-in.
        waitDialog("Bạn bị mất kết nối. Xin kiểm tra lại GPRS, wifi");
        Emulator.press(-5);
    }

    private static void prompt(String text) throws Exception {
        // Types into the open text box and presses -6, the key these tests use to accept it.
        Emulator.type(text);
        Emulator.press(-6);
    }

    private static void logIn(String pw) throws Exception {
        Emulator.login("ann", pw);
        Emulator.waitFor("the main menu", () -> GameCanvas.currentScreen == GameCanvas.mainMenu && GameCanvas.overlay == null);
    }

    @Test
    public void a_register() throws Exception {
        Emulator.waitFor("the login screen", () -> GameCanvas.currentScreen == GameCanvas.loginScreen);
        LoginScreen s = GameCanvas.loginScreen;
        s.userBox.setText("bob");
        s.passBox.setText("x");
        Emulator.press(-6);
        prompt("y");
        waitDialog("Password bạn vừa gõ không khớp với password phía trên.");
        Emulator.press(-5);
        // After the mismatch, the password box is refocused and emptied for another try.
        assertTrue(s.passBox.focused && s.passBox.getText().isEmpty());
        prompt("x");
        prompt("x");
        waitDialog("Game ID này đã bị người khác sử dụng. Xin chọn Game ID khác.");
        Emulator.press(-5);
        s.userBox.setText("newbie");
        Emulator.press(-6);
        prompt("x");
        waitDialog("Không thể gởi tin nhắn đăng ký. Xin kiểm tra tiền và thử khởi động lại game.");
        Emulator.press(-5);
        // ann already exists on the server, and every later test starts from this logged-in
        // session.
        logIn("pw1");
    }

    @Test
    public void b_friends() throws Exception {
        // dan logs in once and leaves, so he exists but is offline when added.
        new Peer(server.gamePort(), "dan", "d").close();
        menu(5);
        ContactScreen c = GameCanvas.contactScreen;
        Emulator.waitFor("the friends", () -> GameCanvas.currentScreen == c && GameCanvas.overlay == null);
        // Mode 2 is the friends list; the top lists below use modes 1 and 0.
        assertEquals(2, c.mode);
        // Each row gives the name typed, the expected dialog and the list size after it; the
        // failing adds leave the size at 2.
        String[][] adds = {{"bob", "Đã thêm bạn", "1"}, {"dan", "Đã thêm bạn", "2"}, {"zed", "Không tìm thấy nick bạn vừa nhập", "2"},
            {"bob", "Không thể thêm người này vì đã có sẵn.", "2"}};
        for (String[] add : adds) {
            keys(-6, -5);
            prompt(add[0]);
            Emulator.waitFor(add[1], () -> add[1].equals(Emulator.dialogText()) && c.contacts.size() == Integer.parseInt(add[2]));
            Emulator.press(-5);
        }
        // bob's session from start() makes him active, while dan is not.
        assertTrue(((PlayerInfo) c.contacts.elementAt(0)).active);
        assertFalse(((PlayerInfo) c.contacts.elementAt(1)).active);
        Emulator.press(-5);
        prompt("chào bob");
        // bob receives a type 5 packet holding ann's id and the text.
        DataInputStream in = bob.await(5);
        assertEquals(GameMidlet.myInfo.id, in.readInt());
        assertEquals("chào bob", in.readUTF());
        Emulator.press(-5);
        // A second send right away is refused with the wait notice.
        waitDialog("Bạn vừa gửi tin. Xin chờ giây lát để có thể gửi thêm một tin nữa.");
        keys(-5, -2, -6, -2, -5);
        waitDialog("Xóa bạn thành công.");
        Emulator.press(-5);
        // The key sequence above removes dan, leaving only bob.
        Emulator.waitFor("the list without dan", () -> c.contacts.size() == 1);
        Emulator.press(-7);
        assertEquals(GameCanvas.mainMenu, GameCanvas.currentScreen);
        // Room list → Menu → "Chức năng khác" → "Top cao thủ" (30) / "Top đại gia" (31): right and left page.
        menu(2);
        // Mode 1 first, then mode 0, which needs one extra -2 to reach its item.
        for (int mode = 1; mode >= 0; mode--) {
            int m = mode;
            Emulator.waitFor("the room list", () -> GameCanvas.currentScreen == RoomListScreen.getInstance() && GameCanvas.overlay == null);
            keys(-6, -2, -2, -5, -2);
            keys(m == 0 ? new int[] {-2, -5} : new int[] {-5});
            // Page 0 has 3 entries and page 1 is empty; -4 goes forward a page and -3 goes back.
            Emulator.waitFor("the top list", () -> GameCanvas.currentScreen == c && c.mode == m && c.contacts.size() == 3);
            Emulator.press(-4);
            Emulator.waitFor("page 2", () -> c.page == 1 && c.contacts.size() == 0 && GameCanvas.overlay == null);
            Emulator.press(-3);
            Emulator.waitFor("page 1", () -> c.page == 0 && c.contacts.size() == 3 && GameCanvas.overlay == null);
            Emulator.press(-7);
        }
        Emulator.press(-7);
    }

    @Test
    public void c_messages() throws Exception {
        int me = GameMidlet.myInfo.id;
        // Two type 5 packets from bob arrive while ann is on the main menu, raising the unread
        // badge.
        bob.send(5, new Msg().i(me).u("một"));
        bob.send(5, new Msg().i(me).u("hai"));
        MessageScreen m = GameCanvas.messageScreen;
        Emulator.waitFor("two messages", () -> m.messages.size() == 2);
        assertEquals(2, GameCanvas.unreadBadge.unreadCount);
        assertTrue(GameCanvas.layers.contains(GameCanvas.unreadBadge));
        menu(8);
        assertEquals(m, GameCanvas.currentScreen);
        // Opening the inbox takes the badge off the layers.
        assertFalse(GameCanvas.layers.contains(GameCanvas.unreadBadge));
        Emulator.press(-5);
        // The selection opened first is bob's later message, "hai".
        assertEquals("bob: hai", Emulator.dialogText());
        // After dismissing the dialog, these keys open a reply to bob.
        keys(-5, -6, -5);
        prompt("ừ");
        DataInputStream in = bob.await(5);
        assertEquals(me, in.readInt());
        assertEquals("ừ", in.readUTF());
        Emulator.press(-7);
        assertEquals(GameCanvas.mainMenu, GameCanvas.currentScreen);
    }

    private static void row(int n) throws Exception {
        // Presses -2 at most nine times and stops once the row is reached; if it is never reached,
        // nothing fails here.
        for (int i = 0; i < 9 && (Integer) get(GameCanvas.profileScreen, "selectedRow") != n; i++) {
            Emulator.press(-2);
        }
    }

    @Test
    public void d_profile() throws Exception {
        menu(6);
        ProfileScreen p = GameCanvas.profileScreen;
        Emulator.waitFor("the profile", () -> GameCanvas.currentScreen == p && GameCanvas.overlay == null);
        // The profile name starts empty for a new account.
        assertEquals("", p.info.name);
        row(3);
        Emulator.press(-6);
        prompt("Ann Lê");
        keys(-2, -6, -2, -5, -2, -6, -8);
        prompt("1925");
        // The year 1925 is refused and the box stays open, so it is emptied and 1990 is typed.
        assertEquals(GameCanvas.textBox, GameCanvas.overlay);
        GameCanvas.textBox.input.setText("");
        prompt("1990");
        keys(-2, -6);
        prompt("Hà Nội");
        keys(-2, -6);
        prompt("012345");
        // Leaving the screen saves the profile, and reopening it shows the saved values.
        Emulator.press(-7);
        menu(6);
        Emulator.waitFor("the saved profile", () -> GameCanvas.currentScreen == p && GameCanvas.overlay == null && p.info.birthYear == 1990);
        assertEquals("Ann Lê|2|Hà Nội|012345", p.info.name + "|" + p.info.gender + "|" + p.info.address + "|" + p.info.idNumber);
        row(8);
        Emulator.press(-6);
        prompt("pw2");
        // A wrong old password keeps the box open. Then pw1, pw2, pw2 changes it, and a second
        // round moves it to pw3.
        assertEquals(GameCanvas.textBox, GameCanvas.overlay);
        prompt("pw1");
        prompt("pw2");
        prompt("pw2");
        waitDialog("Đổi mật khẩu thành công");
        keys(-5, -6);
        prompt("pw2");
        prompt("pw3");
        prompt("pw3");
        waitDialog("Đổi mật khẩu thành công");
        keys(-5, -7);
        kick("pw3");
        Emulator.login("ann", "pw2");
        // The old password pw2 is now refused.
        waitDialog("Sai mật khẩu.");
        Emulator.press(-5);
        // Logs in with the password that a fresh LoginScreen restores into its box, which the
        // later tests take to be pw3.
        logIn(new LoginScreen().passBox.getText());
    }

    @Test
    public void e_avatarShop() throws Exception {
        menu(6);
        Emulator.waitFor("the profile", () -> GameCanvas.currentScreen == GameCanvas.profileScreen && GameCanvas.overlay == null);
        row(0);
        Emulator.press(-6);
        AvatarShopScreen shop = GameCanvas.avatarShop;
        Emulator.waitFor("the shop", () -> GameCanvas.currentScreen == shop && GameCanvas.overlay == null);
        assertEquals(6, shop.avatars.size());
        CachedImage cat = (CachedImage) shop.avatars.elementAt(2);
        assertEquals("Mèo 1000", cat.label + " " + cat.price);
        for (short i = 0; i < 6; i++) { // none is bundled: the shop fetches each (38) into RMS
            String name = "avi" + i;
            short id = i;
            Emulator.waitFor(name, () -> RecordStorage.readRecord(name) != null && AvatarCache.getAvatar(id).icon != null);
        }
        keys(-2, -2, -6, -5);
        // Avatar 2 costs 1000 and leaves 9000 win, so ann had 10000 before.
        Emulator.waitFor("the purchase", () -> "Đã mua thành công Avatar".equals(Emulator.dialogText()) && GameMidlet.myInfo.win == 9000);
        // bob asks the server for ann's info (34) to confirm the purchase there: name ann, win
        // 9000, avatar 2.
        bob.send(34, new Msg().i(GameMidlet.myInfo.id));
        DataInputStream in = bob.await(34);
        in.readInt();
        assertEquals("ann 9000 2", in.readUTF() + " " + in.readInt() + " " + in.readShort());
        keys(-5, -2, -2, -2, -6);
        // A further avatar is refused for lack of money, and the avatar stays 2.
        Emulator.waitFor("the refusal", () -> Emulator.dialogText().endsWith("Bạn không đủ tiền mua Avatar này."));
        keys(-5, -7);
        assertEquals(GameCanvas.profileScreen, GameCanvas.currentScreen);
        assertEquals(2, GameMidlet.myInfo.avatarId);
        Emulator.press(-7);
    }

    @Test
    public void f_topUp() throws Exception {
        menu(4);
        Emulator.waitFor("the top-up list", () -> GameCanvas.currentScreen == GameCanvas.rechargeScreen && GameCanvas.overlay == null);
        RechargePlan first = (RechargePlan) ((Vector) get(GameCanvas.rechargeScreen, "packages")).elementAt(0);
        // Checks the first package's label, SMS prefix and number as loaded from the server.
        assertEquals("10.000 win (tin 15.000đ)|TL NAP |8711", first.label + "|" + first.smsPrefix + "|" + first.smsNumber);
        Emulator.press(-6);
        waitDialog("Không thể gởi tin nhắn nạp tiền. Xin kiểm tra tiền và thử khởi động lại game.");
        // Sending fails here, so the win is unchanged at 9000.
        assertEquals(9000, GameMidlet.myInfo.win);
        keys(-5, -7);
    }

    @Test
    public void g_settings() throws Exception {
        menu(7);
        OptionsScreen o = GameCanvas.options;
        assertEquals(o, GameCanvas.currentScreen);
        // Each option is first pushed to its limit by a long run of presses, so the result does
        // not depend on earlier settings.
        keys(-3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -4, -4, -2, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -3);
        // Kept in RMS ("sound", "vibrate"): a new OptionsScreen, as at the next start, reads them back.
        assertEquals("[2, 9][2, 9]", Arrays.toString(o.optionValues) + Arrays.toString(new OptionsScreen().optionValues));
        Emulator.press(-5);
        assertEquals(GameCanvas.mainMenu, GameCanvas.currentScreen);
    }

    private static int version(String store) throws Exception {
        // Opens without creating, so a missing store throws; the version changes whenever a record
        // in the store changes.
        RecordStore rs = RecordStore.openRecordStore(store, false);
        int v = rs.getVersion();
        rs.closeRecordStore();
        return v;
    }

    @Test
    public void h_imageSlots() throws Exception {
        // Headless MicroEmulator keeps RMS in memory per JVM: the first log-in fetched both slots (14) and the
        // bounds (15); a fresh AvatarStore reads them back, and the next log-in reads them again.
        AvatarStore st = new AvatarStore();
        assertTrue(st.loadSlots() && st.loadItems());
        assertEquals("2 [1, 1] 4", st.slotCount + " " + Arrays.toString(st.slots) + " " + st.items.length);
        int v0 = version("0"), v1 = version("1"), vi = version("imgDataAvata");
        st.saveSlots(st.slotCount, new short[] {1, 0}, st.roomId, st.version); // slot 1 now older than the stand-in's
        kick("pw3");
        logIn("pw3");
        // Only slot 1 is fetched again, and its version rises.
        Emulator.waitFor("slot 1 again", () -> version("1") > v1 && st.loadSlots() && st.slots[1] == 1);
        // Slot 0 and the image data store keep their versions.
        assertEquals(v0, version("0"));
        assertEquals(vi, version("imgDataAvata"));
    }

    @Test
    public void i_slotsNotAllReceived() throws Exception {
        // No stored table, and the session ends once slot 0 is in: slot 1 is not stored as loaded, and the next
        // log-in asks for it.
        AvatarStore st = new AvatarStore();
        kick("pw3");
        RecordStore.deleteRecordStore("dataAvata");
        RecordStore.deleteRecordStore("1");
        // Feeds the image handler a two-slot table (11) directly, then only slot 0's image (14),
        // reusing the PNG bytes already stored under "0".
        ImagePacketHandler.instance.onResult(new Packet(11, new Msg().b(2).s(0).s(1).s(1).s(1).i(1).i(1).bytes()));
        byte[] png = RecordStorage.readRecord("0");
        ImagePacketHandler.instance.onResult(new Packet(14, new Msg().s(0).s(1).s(png.length).raw(png).bytes()));
        // Slot 0 is recorded as loaded and slot 1 is not.
        assertTrue(st.loadSlots() && st.slots[0] == 1 && st.slots[1] != 1);
        logIn("pw3");
        // The log-in fetches slot 1 and marks it loaded.
        Emulator.waitFor("slot 1 again", () -> RecordStorage.readRecord("1") != null && st.loadSlots() && st.slots[1] == 1);
    }
}
