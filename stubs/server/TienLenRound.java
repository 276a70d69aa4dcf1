// Stand-in game server for local play and tests; not the real game server, which is not part of this project.
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;
import java.util.Vector;

import unnamed.Card;
import unnamed.CardRules;

/**
 * Stand-in game server (not the real one): one Tiến lên round. Deals 13 cards to each seated
 * player (20), relays plays (21) and passes (49) in seat order, and ends the round when a hand is
 * empty: places (51), win changes (52), round over with the cards left (50). Whether a play beats
 * the table is the client's rule (HandRules); here only the turn and the cards' owner are checked.
 * Cards are rank*4+suit, 0 = 3♠ … 51 = 2♥.
 */
public final class TienLenRound implements Round {
    /** Seconds for a turn, sent with the deal; the clients time themselves and pass. */
    public static int turnSeconds = 20;
    /** For tests: the next deal gives seat s the cards stacked[13*s .. 13*s+12]; used once. */
    public static byte[] stacked;
    private static final Random RANDOM = new Random();

    private Table t;
    /** The dealt players by seat; a seat's client is dropped when it leaves during the round. */
    private final Client[] in = new Client[4];
    private final Account[] acc = new Account[4];
    private final boolean[][] hand = new boolean[4][52];
    private final boolean[] passed = new boolean[4];
    /** Seat to move, seat whose play lies on the table (-1: a new lead), the winner's id. */
    private int turn, lead = -1, winnerId = -1, hostId;
    /** The first game at this table: no round yet, or a new player or host since the last. */
    private boolean first;

    public void start(Table table) {
        t = table;
        TienLenRound last = t.last instanceof TienLenRound ? (TienLenRound) t.last : null;
        t.last = this;
        hostId = t.hostId;
        first = last == null || last.hostId != hostId;
        byte[] deck = stacked;
        stacked = null;
        if (deck == null) {
            deck = new byte[52];
            for (int i = 0; i < 52; i++) {
                int j = RANDOM.nextInt(i + 1);
                deck[i] = deck[j];
                deck[j] = (byte) i;
            }
        }
        int winner = -1;
        for (int s = 0; s < 4; s++) {
            if ((in[s] = t.seats[s]) == null) continue;
            acc[s] = in[s].account;
            for (int j = 0; j < 13; j++) hand[s][deck[13 * s + j]] = true;
            if (last != null && acc[s].id == last.winnerId) winner = s;
            first |= last != null && !last.played(acc[s].id);
        }
        // Later games open with the last winner; the first with the lowest dealt card (3♠ at four).
        turn = first ? -1 : winner;
        for (int c = 0; turn < 0; c++) {
            for (int s = 0; s < 4; s++) if (hand[s][c]) turn = s;
        }
        for (int s = 0; s < 4; s++) {
            if (in[s] == null) continue;
            Msg m = t.head().b(turnSeconds);
            for (int c = 0; c < 52; c++) if (hand[s][c]) m.b(c);
            in[s].send(20, m.i(acc[turn].id));
        }
    }

    public void onPacket(Client from, int type, DataInputStream body) throws IOException {
        body.readByte();
        body.readByte();
        int s = t.seatOf(from);
        if (s < 0 || in[s] != from) return;
        if (type == 53) {
            Vector<Card> dealt = new Vector<>();
            for (int c = 0; c < 52; c++) if (hand[s][c]) dealt.addElement(new Card((byte) c));
            if (dealt.size() == 13 && CardRules.isInstantWin(dealt, first)) {
                t.sendAll(53, t.head().i(acc[s].id).raw(cards(s)));
                end(s, true);
            }
            return;
        }
        if (s != turn) return;
        if (type == 49) {
            pass(s);
        } else if (type == 21) {
            byte[] cards = new byte[body.readUnsignedByte()];
            body.readFully(cards);
            boolean[] h = hand[s].clone();
            for (byte c : cards) {
                if (c < 0 || c >= 52 || !h[c]) cards = new byte[0];
                else h[c] = false;
            }
            if (cards.length == 0) {
                from.send(54, t.head().u("Bài không hợp lệ."));
                return;
            }
            hand[s] = h;
            lead = s;
            boolean out = cards(s).length == 0;
            turn = out ? s : next(s);
            t.sendAll(21, t.head().i(acc[s].id).b(cards.length).raw(cards).i(out ? -1 : acc[turn].id));
            if (out) end(s, false);
        }
    }

    /** A late arrival sits out this round and is dealt in the next. */
    public void joined(Client client, int seat) {
    }

    /** A player leaving the round loses it; with one player left the round ends, else a new lead. */
    public void left(Client client, int seat) {
        if (in[seat] != client) return;
        in[seat] = null;
        acc[seat].quits++;
        int still = 0;
        for (Client c : in) if (c != null) still++;
        lead = -1;
        Arrays.fill(passed, false);
        if (still > 1) {
            pass(seat);
            return;
        }
        for (int x = 0; x < 4; x++) if (in[x] != null) seat = x;
        end(seat, false);
    }

    private boolean played(int id) {
        for (Account a : acc) if (a != null && a.id == id) return true;
        return false;
    }

    private byte[] cards(int s) {
        Msg m = new Msg();
        for (int c = 0; c < 52; c++) if (hand[s][c]) m.b(c);
        return m.bytes();
    }

    /** The next seat after s still in the round that has not passed on this table. */
    private int next(int s) {
        for (int i = 1; i <= 4; i++) {
            int x = (s + i) % 4;
            if (in[x] != null && !passed[x]) return x;
        }
        return s;
    }

    /** Seat s passes (or left); when the turn comes back to the last play the table clears. */
    private void pass(int s) {
        if (lead >= 0) passed[s] = true;
        if (turn == s) turn = next(s);
        boolean fresh = lead < 0 || turn == lead;
        if (fresh) {
            lead = -1;
            Arrays.fill(passed, false);
        }
        t.sendAll(49, t.head().i(acc[s].id).i(acc[turn].id).z(fresh));
    }

    /**
     * Seat w won: the others take places by cards left (a leaver last), and each pays the winner
     * the stake once per place below first, as far as its balance goes.
     */
    private void end(int w, boolean instant) {
        int n = 0, pot = 0;
        int[] place = new int[4];
        for (int s = 0; s < 4; s++) {
            if (acc[s] == null) continue;
            n++;
            for (int o = 0; o < 4; o++) {
                if (acc[o] != null && o != s && (o == w || s != w && rest(o) * 4 + o < rest(s) * 4 + s)) place[s]++;
            }
        }
        for (int s = 0; s < 4; s++) {
            if (acc[s] == null || s == w) continue;
            int pay = Math.min(acc[s].win, place[s] * t.bet);
            pot += pay;
            settle(s, place[s], -pay, n, instant);
        }
        settle(w, 0, pot, n, instant);
        for (int s = 0; s < 4; s++) {
            byte[] c = cards(s);
            if (acc[s] != null && c.length > 0 && !instant) t.sendAll(50, t.head().i(acc[s].id).b(c.length).raw(c));
        }
        if (instant) t.sendAll(50, t.head());
        winnerId = acc[w].id;
        t.endRound();
    }

    private int rest(int s) {
        return in[s] == null ? 14 : cards(s).length;
    }

    /** Moves the win, adds n-1-place points and a win or loss; 51 (not on an instant win) and 52. */
    private void settle(int s, int place, int amount, int n, boolean instant) {
        Account a = acc[s];
        a.win += amount;
        a.money += n - 1 - place;
        if (place == 0) a.wins++;
        else a.losses++;
        if (!instant) t.sendAll(51, t.head().i(a.id).b(place).i(0).i(n - 1 - place));
        t.sendAll(52, t.head().i(a.id).i(amount).u((amount >= 0 ? "Thắng " : "Thua ") + Math.abs(amount) + " win"));
    }
}
