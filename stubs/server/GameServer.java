// Stand-in game server for local play and tests; not the real game server, which is not part of this project.
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in game server (not the real one) for the Tiến lên / Phỏm client, on 127.0.0.1 only.
 * Accounts, rooms, tables, friends and profiles live in memory; every reply is computed from the
 * request and that state. It also serves the client's fallback address file over HTTP.
 * Start: {@code java -cp target/classes server.GameServer [gamePort] [httpPort]}; standard input
 * takes {@code notice|info|alert <text>} and {@code update <url> <title>} for every logged-in client.
 */
public final class GameServer {
    /** Settings for a new account and the lists the client asks for. */
    public static final int START_WIN = 10000, START_MONEY = 0, MAX_FRIENDS = 20, PAGE = 10;
    static final int ROOMS = 6, TABLES = 6;
    static final int[] STAKES = {100, 1000, 5000};
    static final String[] AVATARS = {"Mặc định", "Cún", "Mèo", "Hổ", "Rồng", "Đại gia"};
    static final int[] AVATAR_PRICES = {0, 500, 1000, 2000, 5000, 20000};
    static final String[][] TOPUPS = {
        {"10.000 win (tin 15.000đ)", "TL NAP ", "8711"},
        {"30.000 win (tin 30.000đ)", "TL NAP ", "8811"}};
    static final String SMS_PREFIX = "TL DK ", SMS_NUMBER = "8711";
    /** The image slot table of packets 11/14/15: slot images and the item boxes inside them. */
    static final int SLOTS = 2, ITEM = 24, ITEMS = 4, VERSION = 1;

    private final ServerSocket gameSocket, httpSocket;
    private final Map<String, Account> byName = new HashMap<>();
    private final Map<Integer, Account> byId = new HashMap<>();
    private final List<Client> clients = new ArrayList<>();
    private final Table[][][] rooms = new Table[2][ROOMS][TABLES];
    private final byte[][] avatarPng = new byte[AVATARS.length][];
    private final byte[][] slotPng = new byte[SLOTS][];
    private int nextId = 1001;
    private volatile boolean stopped;
    private final Thread[] threads = new Thread[2];

    private GameServer(int gamePort, int httpPort) throws IOException {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        gameSocket = new ServerSocket(gamePort, 50, lo);
        httpSocket = new ServerSocket(httpPort, 50, lo);
        for (int g = 0; g < 2; g++) {
            for (int r = 0; r < ROOMS; r++) {
                for (int t = 0; t < TABLES; t++) {
                    rooms[g][r][t] = new Table(g == 0 ? 3 : 7, r + 1, t + 1, STAKES[r / 2] * (1 + r % 2));
                }
            }
        }
        for (int i = 0; i < avatarPng.length; i++) avatarPng[i] = png(40, 40, i, 1);
        for (int i = 0; i < slotPng.length; i++) slotPng[i] = png(ITEM * ITEMS, ITEM, i + 7, ITEMS);
    }

    /** Opens both ports (0 picks a free one) and returns once they listen. */
    public static GameServer start(int gamePort, int httpPort) throws IOException {
        final GameServer s = new GameServer(gamePort, httpPort);
        s.threads[0] = new Thread(new Runnable() { public void run() { s.acceptLoop(); } }, "game-accept");
        s.threads[1] = new Thread(new Runnable() { public void run() { s.httpLoop(); } }, "http");
        for (Thread t : s.threads) t.start();
        return s;
    }

    public int gamePort() {
        return gameSocket.getLocalPort();
    }

    public int httpPort() {
        return httpSocket.getLocalPort();
    }

    /** Closes the listening sockets and every client connection; returns once the ports are closed. */
    public void stop() {
        List<Client> all;
        synchronized (this) {
            stopped = true;
            all = new ArrayList<>(clients);
        }
        try { gameSocket.close(); } catch (IOException e) { /* closing anyway */ }
        try { httpSocket.close(); } catch (IOException e) { /* closing anyway */ }
        for (Client c : all) c.close();
        for (Thread t : threads) {
            try { t.join(2000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
    }

    public static void main(String[] args) throws IOException {
        GameServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 19124,
                args.length > 1 ? Integer.parseInt(args[1]) : 19125);
        System.out.println("Stand-in game server on 127.0.0.1:" + s.gamePort() + ", address file on http://127.0.0.1:" + s.httpPort() + "/");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().length() > 0 && !s.command(line.trim())) {
                System.out.println("commands: notice <text> | info <text> | alert <text> | update <url> <title>");
            }
        }
    }

    /** One console command to every logged-in client; false if it is not one of the four. */
    public synchronized boolean command(String line) {
        int sp = line.indexOf(' ');
        String cmd = sp < 0 ? line : line.substring(0, sp), rest = sp < 0 ? "" : line.substring(sp + 1).trim();
        int type;
        Msg m;
        if (cmd.equals("notice")) { type = 46; m = new Msg().u(rest); }
        else if (cmd.equals("info")) { type = 10; m = new Msg().u(rest); }
        else if (cmd.equals("alert")) { type = 45; m = new Msg().u(rest); }
        else if (cmd.equals("update") && rest.length() > 0) {
            int t = rest.indexOf(' ');
            type = 48;
            m = new Msg().u(t < 0 ? "" : rest.substring(t + 1).trim()).u(t < 0 ? rest : rest.substring(0, t));
        } else return false;
        for (Client c : clients) {
            if (c.account != null) c.send(type, m);
        }
        return true;
    }

    private void acceptLoop() {
        while (!stopped) {
            try {
                Socket s = gameSocket.accept();
                Client c = new Client(this, s);
                synchronized (this) {
                    if (stopped) { c.close(); return; }
                    clients.add(c);
                }
                new Thread(c, "client").start();
            } catch (IOException e) {
                if (stopped) return;
            }
        }
    }

    /** Any request gets "127.0.0.1:gamePort" with Content-Length and no trailing newline. */
    private void httpLoop() {
        while (!stopped) {
            try (Socket s = httpSocket.accept()) {
                s.setSoTimeout(5000);
                BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
                for (String l; (l = r.readLine()) != null && l.length() > 0; ) { /* skip the request head */ }
                byte[] body = ("127.0.0.1:" + gamePort()).getBytes(StandardCharsets.US_ASCII);
                OutputStream o = s.getOutputStream();
                o.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                o.write(body);
                o.flush();
            } catch (IOException e) {
                if (stopped) return;
            }
        }
    }

    synchronized void handle(Client c, int type, byte[] body) {
        try {
            dispatch(c, type, new DataInputStream(new ByteArrayInputStream(body)), body.length);
        } catch (IOException e) {
            // a body shorter than its fields: the packet is dropped
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** The connection is gone: leave the table and go offline. */
    synchronized void drop(Client c) {
        logout(c);
        clients.remove(c);
        c.close();
    }

    private void logout(Client c) {
        if (c.table != null) leave(c, false);
        if (c.account != null && c.account.client == c) c.account.client = null;
        c.account = null;
    }

    private static Msg text(String s) {
        return new Msg().u(s);
    }

    private void dispatch(Client c, int type, DataInputStream in, int len) throws IOException {
        if (type == 1) {
            login(c, in.readUTF(), in.readUTF());
            return;
        }
        if (type == 35) {
            String n = in.readUTF();
            c.send(35, new Msg().u(n).z(!byName.containsKey(n.toLowerCase())).u(SMS_PREFIX).u(SMS_NUMBER));
            return;
        }
        Account a = c.account;
        if (a == null) return; // handshake 255 [3] and 58 [provider], 57, or anything before login
        Table t = c.table;
        switch (type) {
            case 14: {
                short slot = in.readShort();
                if (slot >= 0 && slot < SLOTS) c.send(14, new Msg().s(slot).s(VERSION).s(slotPng[slot].length).raw(slotPng[slot]));
                else c.send(14, new Msg().s(slot).s(0).s(-1));
                return;
            }
            case 15:
                if (len == 0) {
                    Msg m = new Msg().s(ITEMS);
                    for (int i = 0; i < ITEMS; i++) m.s(i * ITEM).s(0).b(i * ITEM + ITEM).b(ITEM).b(ITEM).b(ITEM);
                    c.send(15, m);
                } else if (at(t, in)) {
                    leave(c, false);
                }
                return;
            case 61: {
                byte g = in.readByte();
                if (g == 3 || g == 7) {
                    c.game = g;
                    c.send(61, new Msg().b(g));
                } else c.send(4, text("Trò chơi này chưa có trên máy chủ."));
                return;
            }
            case 6: {
                Table[][] rs = roomsOf(c);
                if (rs == null) { c.send(4, text("Bạn chưa chọn trò chơi.")); return; }
                Msg m = new Msg();
                for (int r = 0; r < rs.length; r++) {
                    int free = 0, players = 0;
                    for (Table x : rs[r]) {
                        players += x.count();
                        free += Math.max(0, x.limit - x.count());
                    }
                    m.b(r + 1).b(free).b(players).b(r / 2);
                }
                c.send(6, m);
                return;
            }
            case 7:
                tableList(c, in.readByte());
                return;
            case 28: {
                Table[][] rs = roomsOf(c);
                Table best = null;
                for (int r = 0; rs != null && r < rs.length; r++) {
                    for (Table x : rs[r]) {
                        if (x != t && x.password.length() == 0 && x.count() < x.limit && x.bet <= a.win
                                && (best == null || x.count() > best.count())) best = x;
                    }
                }
                if (best == null) c.send(4, text("Không tìm thấy bàn trống."));
                else enter(c, best, "");
                return;
            }
            case 8: {
                Table[][] rs = roomsOf(c);
                int r = in.readByte(), n = in.readByte();
                String pw = in.readUTF();
                if (rs == null || r < 1 || r > rs.length || n < 1 || n > TABLES) c.send(4, text("Không có bàn này."));
                else enter(c, rs[r - 1][n - 1], pw);
                return;
            }
            case 9: case 11: case 16: case 18: case 19: case 20: case 56:
                if (at(t, in)) tableOp(c, t, type, in);
                return;
            case 34: {
                int id = in.readInt();
                Account x = byId.get(id);
                if (x == null) c.send(34, new Msg().i(-1));
                else c.send(34, new Msg().i(x.id).u(x.name).i(x.win).s(x.avatar).i(x.money).i(x.wins).i(x.losses).i(x.draws).i(x.quits));
                return;
            }
            case 30: case 31: {
                int page = in.readUnsignedByte();
                List<Account> all = new ArrayList<>(byId.values());
                all.sort(Comparator.comparingInt((Account x) -> type == 30 ? -x.wins : -x.win).thenComparingInt(x -> x.id));
                Msg m = new Msg().b(page);
                for (int i = page * PAGE; i < Math.min(all.size(), page * PAGE + PAGE); i++) {
                    Account x = all.get(i);
                    m.i(x.id).u(x.name).i(x.win).s(x.avatar).i(x.money);
                }
                c.send(type, m);
                return;
            }
            case 29: {
                Msg m = new Msg();
                for (Account x : a.friends) m.i(x.id).u(x.name).i(x.win).s(x.avatar).b(x.client != null ? 1 : 0);
                c.send(29, m);
                return;
            }
            case 36: {
                String q = in.readUTF().toLowerCase();
                Msg m = new Msg();
                int n = 0;
                for (Account x : byId.values()) {
                    if (n < 20 && q.length() > 0 && x.name.contains(q)) { m.i(x.id).u(x.name); n++; }
                }
                c.send(36, m);
                return;
            }
            case 32: {
                Account x = byId.get(in.readInt());
                int r = x == null || x == a || a.friends.contains(x) ? 1 : a.friends.size() >= MAX_FRIENDS ? 2 : 0;
                if (r == 0) a.friends.add(x);
                c.send(32, new Msg().b(r));
                return;
            }
            case 33: {
                Account x = byId.get(in.readInt());
                c.send(33, new Msg().b(x != null && a.friends.remove(x) ? 0 : 1));
                return;
            }
            case 5: {
                Account x = byId.get(in.readInt());
                String s = in.readUTF();
                if (x != null && x.client != null) x.client.send(5, new Msg().i(a.id).u(s).u(a.name));
                return;
            }
            case 40:
                c.send(40, new Msg().u(a.fullName).b(a.gender).s(a.birthYear).u(a.address).u(a.idCard));
                return;
            case 41: {
                String name = in.readUTF();
                byte gender = in.readByte();
                int year = in.readInt();
                String address = in.readUTF(), idCard = in.readUTF();
                a.fullName = name;
                a.gender = gender;
                a.birthYear = (short) year;
                a.address = address;
                a.idCard = idCard;
                if (in.available() > 0) { // a password change: old, new
                    String old = in.readUTF(), pw = in.readUTF();
                    if (!old.equals(a.password) || pw.length() == 0) { c.send(4, text("Mật khẩu cũ không đúng.")); return; }
                    a.password = pw;
                    c.send(41, new Msg());
                }
                return;
            }
            case 39: {
                Msg m = new Msg();
                for (int i = 0; i < AVATARS.length; i++) m.s(i).u(AVATARS[i]).i(AVATAR_PRICES[i]);
                c.send(39, m);
                return;
            }
            case 43: {
                short id = in.readShort();
                if (id < 0 || id >= AVATARS.length) c.send(4, text("Không có Avatar này."));
                else if (AVATAR_PRICES[id] > a.win) c.send(4, text("Bạn không đủ tiền mua Avatar này."));
                else {
                    a.win -= AVATAR_PRICES[id];
                    a.avatar = id;
                    c.send(43, new Msg().s(id));
                }
                return;
            }
            case 38: {
                short id = in.readShort();
                if (id >= 0 && id < avatarPng.length) c.send(38, new Msg().s(id).s(avatarPng[id].length).raw(avatarPng[id]));
                return;
            }
            case 44: {
                Msg m = new Msg();
                for (String[] p : TOPUPS) m.u(p[0]).u(p[1]).u(p[2]);
                c.send(44, m);
                return;
            }
            case 17: {
                Account x = byName.get(in.readUTF().trim().toLowerCase());
                int amount = in.readInt();
                if (x == null || x == a) c.send(4, text("Không có người nhận này."));
                else if (amount <= 0 || amount > a.win) c.send(4, text("Bạn không đủ tiền để chuyển."));
                else {
                    a.win -= amount;
                    x.win += amount;
                    c.send(17, new Msg().i(a.win).u("Đã chuyển " + amount + " win cho " + x.name + "."));
                    if (x.client != null) x.client.send(17, new Msg().i(x.win).u(a.name + " đã chuyển cho bạn " + amount + " win."));
                }
                return;
            }
            case 48: case 57: case 58: case 255:
                return;
            default:
                if (t != null && t.round != null) t.round.onPacket(c, type, in);
        }
    }

    private void login(Client c, String name, String pw) {
        Account a = byName.get(name);
        if (name.length() == 0 || pw.length() == 0) { c.send(4, text("Xin nhập Game ID và mật khẩu.")); return; }
        if (a == null) {
            a = new Account(nextId++, name, pw);
            byName.put(name, a);
            byId.put(a.id, a);
        } else if (!a.password.equals(pw)) {
            c.send(4, text("Sai mật khẩu."));
            return;
        }
        if (c.account != null && c.account != a) logout(c);
        if (a.client != null && a.client != c) {
            Client old = a.client;
            logout(old);
            old.close();
        }
        a.client = c;
        c.account = a;
        c.send(3, new Msg().i(a.id).i(a.win).s(a.avatar).i(a.money));
        Msg m = new Msg().b(SLOTS);
        for (int i = 0; i < SLOTS; i++) m.s(i).s(VERSION);
        c.send(11, m.i(VERSION).i(VERSION)); // item-box version, slot-table version
    }

    private Table[][] roomsOf(Client c) {
        return c.game == 3 ? rooms[0] : c.game == 7 ? rooms[1] : null;
    }

    /** Reads a table address and tells whether it is the client's table. */
    private static boolean at(Table t, DataInputStream in) throws IOException {
        byte r = in.readByte(), n = in.readByte();
        return t != null && t.room == r && t.no == n;
    }

    private void tableList(Client c, int room) {
        Table[][] rs = roomsOf(c);
        if (rs == null || room < 1 || room > rs.length) { c.send(4, text("Không có phòng này.")); return; }
        Msg m = new Msg().b(room);
        for (Table x : rs[room - 1]) m.b(x.no).b(x.count()).z(x.password.length() > 0).i(x.bet);
        c.send(7, m);
    }

    private void enter(Client c, Table t, String pw) {
        if (c.table == t) { c.send(8, t.state()); return; }
        if (t.password.length() > 0 && !t.password.equals(pw)) { c.send(4, text("Sai mật khẩu bàn.")); return; }
        if (t.count() >= t.limit) { c.send(4, text("Bàn đã đủ người.")); return; }
        if (c.table != null) leave(c, false);
        int s = t.seatOf(null);
        Account a = c.account;
        t.seats[s] = c;
        t.ready[s] = false;
        c.table = t;
        if (t.count() == 1) t.hostId = a.id;
        c.send(8, t.state());
        t.sendOthers(c, 12, new Msg().b(s).i(a.id).u(a.name).i(a.win).s(a.avatar).i(a.money));
        if (t.round != null) t.round.joined(c, s);
    }

    /** Leaves the seat: a kick tells everyone (the kicked too) with 11; else 11, or 14 when the host left. */
    private void leave(Client c, boolean kicked) {
        Table t = c.table;
        int s = t.seatOf(c), id = c.account.id;
        if (t.round != null) t.round.left(c, s);
        if (kicked) t.sendAll(11, t.head().i(id));
        t.seats[s] = null;
        t.ready[s] = false;
        c.table = null;
        if (t.count() == 0) {
            t.reset();
        } else if (!kicked && t.hostId == id) {
            for (Client x : t.seats) {
                if (x != null) { t.hostId = x.account.id; break; }
            }
            t.clearReady();
            t.sendAll(14, new Msg().i(id).i(t.hostId));
        } else if (!kicked) {
            t.sendAll(11, t.head().i(id));
        }
    }

    /** Table packets 9, 11, 16, 18, 19, 20, 56 after their room and table bytes. */
    private void tableOp(Client c, Table t, int type, DataInputStream in) throws IOException {
        Account a = c.account;
        boolean host = a.id == t.hostId;
        switch (type) {
            case 9:
                t.sendOthers(c, 9, t.head().i(a.id).u(in.readUTF()));
                return;
            case 16: {
                boolean r = in.readBoolean();
                t.ready[t.seatOf(c)] = r;
                t.sendAll(16, new Msg().i(a.id).z(r));
                return;
            }
            case 11: {
                int id = in.readInt();
                for (Client x : t.seats) {
                    if (host && x != null && x != c && x.account.id == id) { leave(x, true); return; }
                }
                return;
            }
            case 18:
                if (host) t.password = in.readUTF();
                return;
            case 56: {
                int n = in.readByte();
                if (host && n >= 2 && n <= 4) t.limit = n;
                return;
            }
            case 19: {
                int bet = in.readInt();
                if (!host || t.round != null) c.send(4, text("Chỉ chủ bàn được đặt cược khi chưa chơi."));
                else if (bet < 0 || bet > a.win) c.send(4, text("Bạn chỉ có " + a.win + " win."));
                else {
                    t.bet = bet;
                    t.clearReady();
                    t.sendAll(19, t.head().i(bet));
                }
                return;
            }
            default: // 20: start
                start(c, t, host);
        }
    }

    private void start(Client c, Table t, boolean host) {
        int others = 0;
        boolean allReady = true;
        for (int i = 0; i < t.seats.length; i++) {
            if (t.seats[i] != null && t.seats[i] != c) {
                others++;
                allReady &= t.ready[i];
            }
        }
        String err = t.round != null ? "Ván đang chơi." : !host ? "Chỉ chủ bàn được bắt đầu."
                : others == 0 || !allReady ? "Đối thủ chưa sẵn sàng" : null;
        Round r = null;
        if (err == null) {
            try {
                r = (Round) Class.forName(t.game == 3 ? "server.TienLenRound" : "server.PhomRound").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                err = "Máy chủ chưa có luật chơi này.";
            }
        }
        if (err != null) { c.send(4, text(err)); return; }
        t.clearReady();
        t.round = r;
        r.start(t);
    }

    /** A w x h PNG of `cells` coloured boxes, the colour set by n. */
    private static byte[] png(int w, int h, int n, int cells) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int cw = w / cells;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int cx = x % cw;
                boolean edge = cx < 2 || y < 2 || cx >= cw - 2 || y >= h - 2;
                img.setRGB(x, y, edge ? 0x203040 : Color.HSBtoRGB(((n + x / cw) * 0.17f) % 1f, 0.55f, 0.9f) & 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
