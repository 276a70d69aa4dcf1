// Stand-in game server for local play and tests; not the real game server, which is not part of this project.
package server;

/**
 * Stand-in game server (not the real one): one table of four seats in a room, with its host,
 * stake, password, seat limit, ready flags and the running {@link Round}, if any.
 */
public final class Table {
    public final int game;
    public final byte room;
    public final byte no;
    private final int baseBet;
    public final Client[] seats = new Client[4];
    final boolean[] ready = new boolean[4];
    public int bet;
    public int hostId = -1;
    int limit = 4;
    String password = "";
    public Round round;
    /** The round played last here, kept for the next deal (who leads, whether it is the first game). */
    public Round last;

    Table(int game, int room, int no, int baseBet) {
        this.game = game;
        this.room = (byte) room;
        this.no = (byte) no;
        this.baseBet = baseBet;
        this.bet = baseBet;
    }

    public int count() {
        int n = 0;
        for (Client c : seats) {
            if (c != null) n++;
        }
        return n;
    }

    public int seatOf(Client c) {
        for (int i = 0; i < seats.length; i++) {
            if (seats[i] == c) return i;
        }
        return -1;
    }

    /** A body that starts with this table's room and table bytes. */
    public Msg head() {
        return new Msg().b(room).b(no);
    }

    public void sendAll(int type, Msg body) {
        sendOthers(null, type, body);
    }

    public void sendOthers(Client except, int type, Msg body) {
        for (Client c : seats) {
            if (c != null && c != except) c.send(type, body);
        }
    }

    void clearReady() {
        for (int i = 0; i < ready.length; i++) ready[i] = false;
    }

    /** Drops the round and clears the ready flags, as the client does when a round ends. */
    public void endRound() {
        round = null;
        clearReady();
    }

    /** Packet 8 for a joiner: room, table, host, stake, then exactly four seat records. */
    Msg state() {
        Msg m = head().i(hostId).i(bet);
        for (int i = 0; i < seats.length; i++) {
            Account a = seats[i] == null ? null : seats[i].account;
            if (a == null) {
                m.i(-1);
            } else {
                m.i(a.id).u(a.name).i(a.win).s(a.avatar).i(a.money).z(ready[i]);
            }
        }
        return m;
    }

    /** An emptied table goes back to the room's stake, no password and four seats. */
    void reset() {
        round = null;
        hostId = -1;
        bet = baseBet;
        limit = 4;
        password = "";
        clearReady();
    }
}
