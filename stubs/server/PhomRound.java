// Stand-in game server for local play and tests; not the real game server, which is not part of this project.
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Stand-in game server (not the real one): one Phỏm round. Cards are rank * 4 + suit with rank 0 =
 * A (A is low). Each player gets 9 cards and the draw pile holds four per player. The host plays
 * first and is the "star": when a discard is eaten, the star's latest discard moves into the eaten
 * player's row (or, if the star was eaten, his row just loses it), as the client redraws it. A turn
 * is a draw (63) or an eat (64), optional lay-downs (65) and sends to a laid meld (67), then a
 * discard (21); the turn passes in seat order to the next player whose row holds fewer than four
 * discards, and the round ends when every row is full, which is when the draw pile runs out.
 */
@SuppressWarnings("unchecked")
public final class PhomRound implements Round {
    /** The turn time sent to the clients, in seconds; the clients act for a player who runs out. */
    static final int TURN = 30;
    /** Tests may stack the next deal: 9 cards per player in turn order, then the draw pile. */
    public static int[] stacked;

    private Table t;
    /** Per seat, null for a seat not in the round: hand, discard row, eaten cards, laid melds. */
    private final List<Integer>[] hands = new List[4], rows = new List[4], eaten = new List[4];
    private final List<List<Integer>>[] melds = new List[4];
    private final List<Integer> pile = new ArrayList<>();
    /** Seat on turn, star seat, the eatable discard and its seat (-1 none). */
    private int turn, star, discard = -1, from = -1;
    /** The player on turn has drawn or eaten. */
    private boolean drawn;
    /** The player leaving (in left): still seated, but no longer sent to. */
    private Client gone;

    public void start(Table table) {
        t = table;
        int n = t.count();
        for (int s = 0; s < 4; s++) {
            if (t.seats[s] != null && t.seats[s].account.id == t.hostId) turn = star = s;
        }
        List<Integer> deck = new ArrayList<>();
        for (int c = 0; c < (stacked == null ? 52 : stacked.length); c++) deck.add(stacked == null ? c : stacked[c]);
        if (stacked == null) Collections.shuffle(deck);
        stacked = null;
        for (int k = 0, s = turn; k < 4; k++, s = (s + 1) % 4) {
            if (t.seats[s] == null) continue;
            hands[s] = new ArrayList<>(deck.subList(0, 9));
            deck.subList(0, 9).clear();
            rows[s] = new ArrayList<>();
            eaten[s] = new ArrayList<>();
            melds[s] = new ArrayList<>();
        }
        pile.addAll(deck.subList(0, Math.min(deck.size(), 4 * n)));
        for (int s = 0; s < 4; s++) {
            if (hands[s] == null) continue;
            Msg m = t.head().b(TURN);
            for (int c : hands[s]) m.b(c);
            t.seats[s].send(20, m.i(id(turn)).i(id(star)));
        }
    }

    public void onPacket(Client c, int type, DataInputStream in) throws IOException {
        in.readByte();
        in.readByte();
        int s = t.seatOf(c);
        List<Integer> hand = hands[s], cs = new ArrayList<>();
        if (hand == null) return;
        boolean on = s == turn;
        if (type == 63 && on && !drawn) {
            if (pile.isEmpty()) { end(winner()); return; }
            drawn = true;
            hand.add(pile.remove(0));
            c.send(63, t.head().b(hand.get(hand.size() - 1)));
        } else if (type == 64) {
            for (int i = 0; i < 5; i++) {
                int x = in.readByte();
                if (x != -1) cs.add(x);
            }
            List<Integer> all = new ArrayList<>(cs);
            all.add(discard);
            boolean ok = on && !drawn && discard != -1 && cs.size() >= 2 && hand.containsAll(cs) && meld(all);
            if (ok) {
                drawn = true;
                hand.add(discard);
                eaten[s].add(discard);
                List<Integer> v = rows[from], w = rows[star];
                v.remove(v.size() - 1);
                if (from != star && !w.isEmpty()) v.add(w.remove(w.size() - 1));
                discard = -1;
            }
            Msg m = t.head().i(id(star)).z(ok);
            if (ok) m.b(cs.size());
            send(64, m.b(Math.max(0, rows[star].size() - 1)));
        } else if (type == 21) {
            int card = in.readByte();
            if (!on || !drawn || !hand.remove((Integer) card)) return;
            rows[s].add(card);
            discard = card;
            from = s;
            drawn = false;
            int next = next(s, false), w = next < 0 ? winner() : next;
            send(21, t.head().i(id(w)).i(id(s)).b(card).b(rows[s].size() - 1));
            if (next < 0) { end(w); return; }
            turn = next;
            send(49, t.head().i(id(turn)).i(id(star)));
        } else if (type == 65) {
            List<List<Integer>> gs = new ArrayList<>();
            gs.add(cs);
            while (in.available() > 0) {
                int x = in.readByte();
                if (x != -1) gs.get(gs.size() - 1).add(x);
                else gs.add(new ArrayList<>());
            }
            gs.removeIf(List::isEmpty);
            List<Integer> all = new ArrayList<>();
            boolean ok = on && drawn;
            for (List<Integer> g : gs) {
                ok &= meld(g);
                all.addAll(g);
            }
            ok &= hand.containsAll(all) && new HashSet<>(all).size() == all.size();
            boolean u = ok && all.size() == hand.size(); // every card laid: Ù, the round ends
            Msg m = t.head().i(id(s)).z(ok).z(u).i(0).i(0).i(0).i(0);
            if (ok) {
                hand.removeAll(all);
                melds[s].addAll(gs);
                for (List<Integer> g : gs) {
                    if (g != gs.get(0)) m.b(-1);
                    for (int x : g) m.b(x);
                }
            }
            send(65, m);
            if (u) end(s);
        } else if (type == 67) {
            while (in.available() > 0) cs.add((int) in.readByte());
            List<Integer> add = new ArrayList<>(cs), rest = new ArrayList<>(cs), to = null;
            add.retainAll(hand);
            rest.removeAll(hand);
            for (List<Integer> g : melds[s]) {
                if (g.size() == rest.size() && g.containsAll(rest)) to = g;
            }
            boolean ok = on && drawn && add.size() == 1 && to != null && meld(cs);
            Msg m = t.head().z(ok);
            if (ok) {
                hand.remove(add.get(0));
                to.add(add.get(0));
                m.b(add.get(0));
            }
            send(67, m);
        } else if (type == 68) {
            int p = in.readByte();
            while (in.available() > 0) cs.add((int) in.readByte());
            c.send(68, t.head().b(cs.contains(p) && hand.containsAll(cs) && meld(cs) ? 0 : 1));
        }
    }

    /** Packet 62 for a player who sat down while the round runs: he watches it. */
    public void joined(Client c, int seat) {
        Msg m = t.head().b(TURN).i(id(turn)).i(id(from < 0 ? turn : from)).i(id(star));
        for (int s = 0; s < 4; s++) {
            List<Integer> e = eaten[s] == null ? new ArrayList<>() : eaten[s];
            for (int i = 0; i < Math.min(3, e.size()); i++) m.b(e.get(i));
            if (e.size() < 3) m.b(-1);
        }
        for (int s = 0; s < 4; s++) {
            if (s > 0) m.b(-1);
            for (int x : rows[s] == null ? new ArrayList<Integer>() : rows[s]) m.b(x);
        }
        c.send(62, m);
    }

    /** A player who leaves gives up the round; the turn and the star pass on, or the round ends. */
    public void left(Client c, int seat) {
        if (hands[seat] == null) return;
        c.account.quits++;
        gone = c;
        hands[seat] = rows[seat] = eaten[seat] = null;
        if (from == seat) from = discard = -1;
        if (star == seat) star = next(seat, true);
        if (turn == seat) {
            turn = next(seat, false);
            drawn = false;
        }
        if (turn < 0 || next(star, true) == star) {
            end(winner());
        } else {
            send(49, t.head().i(id(turn)).i(id(star)));
        }
        gone = null;
    }

    /** Scores (51), money (52), the winner (69) and the round's end (70); the losers pay the stake. */
    private void end(int w) {
        int[] delta = new int[4];
        Msg m = t.head();
        for (int s = 0; s < 4; s++) m.i(hands[s] == null ? 0 : points(s));
        for (int s = 0; s < 4; s++) m.i(hands[s] == null ? -1 : melds[s].isEmpty() ? -2 : points(s));
        for (int s = 0; s < 4; s++) {
            if (s > 0) m.b(-1);
            for (int x : hands[s] == null ? new ArrayList<Integer>() : hands[s]) m.b(x);
        }
        send(51, m);
        Account winner = t.seats[w].account;
        for (int s = 0; s < 4; s++) {
            if (hands[s] == null || s == w) continue;
            Account a = t.seats[s].account;
            int pay = Math.min(t.bet, Math.max(0, a.win));
            a.win -= pay;
            a.losses++;
            winner.win += pay;
            delta[s] = -pay;
            delta[w] += pay;
        }
        winner.wins++;
        for (int s = 0; s < 4; s++) {
            if (hands[s] != null) send(52, t.head().i(id(s)).i(delta[s]).u(s == w ? "Thắng" : "Thua"));
        }
        Msg f = t.head().i(id(w));
        for (int d : delta) f.i(d);
        send(69, f);
        send(70, t.head().i(id(w)));
        t.endRound();
    }

    /** The player with the fewest points left in hand; one who laid no meld (móm) comes last. */
    private int winner() {
        int w = -1;
        for (int s = 0; s < 4; s++) {
            if (hands[s] != null && (w < 0 || rank(s) < rank(w))) w = s;
        }
        return w;
    }

    private int rank(int s) {
        return (melds[s].isEmpty() ? 1000 : 0) + points(s);
    }

    /** Card points: A = 1 up to K = 13. */
    private int points(int s) {
        int p = 0;
        for (int x : hands[s]) p += x / 4 + 1;
        return p;
    }

    /** The next seat in the round after s, only one with a discard row not yet full unless any; -1 none. */
    private int next(int s, boolean any) {
        for (int k = 1; k <= 4; k++) {
            int x = (s + k) % 4;
            if (hands[x] != null && (any || rows[x].size() < 4)) return x;
        }
        return -1;
    }

    private int id(int s) {
        return t.seats[s].account.id;
    }

    private void send(int type, Msg m) {
        t.sendOthers(gone, type, m);
    }

    /** A set (3+ cards of one rank) or a run (3+ consecutive ranks of one suit, A low). */
    static boolean meld(List<Integer> cards) {
        List<Integer> c = new ArrayList<>(cards);
        Collections.sort(c);
        boolean set = c.size() >= 3, run = set;
        for (int i = 1; i < c.size(); i++) {
            int a = c.get(i - 1), b = c.get(i);
            set &= a != b && a / 4 == b / 4;
            run &= b / 4 == a / 4 + 1 && a % 4 == b % 4;
        }
        return set || run;
    }
}
