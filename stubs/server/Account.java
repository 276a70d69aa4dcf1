// Stand-in game server for local play and tests; not the real game server, which is not part of this project.
package server;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in game server (not the real one): one player account, kept in memory only. win is the
 * balance that stakes, avatars and transfers use; money is the points total the client turns
 * into a level. Rounds change these fields directly (the server lock is held).
 */
public final class Account {
    public final int id;
    public final String name;
    String password;
    public int win = GameServer.START_WIN;
    public int money = GameServer.START_MONEY;
    public short avatar;
    public int wins, losses, draws, quits;
    String fullName = "", address = "", idCard = "";
    byte gender;
    short birthYear;
    final List<Account> friends = new ArrayList<>();
    /** The connection this account is logged in on, or null when offline. */
    public Client client;

    Account(int id, String name, String password) {
        this.id = id;
        this.name = name;
        this.password = password;
    }
}
