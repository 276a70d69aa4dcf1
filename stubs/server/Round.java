// Stand-in game server for local play and tests; not the real game server, which is not part of this project.
package server;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Stand-in game server (not the real one): the hook for one game round at one table.
 *
 * <p>Making a round. Write a public class {@code server.TienLenRound} (game 3) or
 * {@code server.PhomRound} (game 7) with a public no-argument constructor that implements this
 * interface. On packet 20 [room, table] the table checks the start (the sender is the host, no
 * round is running, at least one other player is seated and every other seated player is ready;
 * otherwise the host gets packet 4), clears the ready flags, creates a fresh instance of the
 * game's class by that name, stores it in {@code table.round} and calls {@link #start(Table)}.
 * If the class is not there the host gets packet 4.
 *
 * <p>What a round can use (all calls arrive with the server lock held, on the sending client's
 * thread: never block or sleep; there are no timers, the clients send their own turn-timeout
 * moves):
 * <ul>
 * <li>{@code table.game} (3 or 7), {@code table.room}, {@code table.no} (the two address bytes),
 * {@code table.bet}, {@code table.hostId}, {@code table.seats[0..3]} (a {@link Client} or null;
 * the seat index is the one the client got in packets 8 and 12), {@code table.seatOf(client)},
 * {@code table.count()}.</li>
 * <li>Sending: {@code client.send(type, msg)}, {@code table.sendAll(type, msg)},
 * {@code table.sendOthers(client, type, msg)}; bodies are built with {@link Msg}, and
 * {@code table.head()} is a Msg that already holds the room and table bytes.</li>
 * <li>Accounts: {@code client.account} ({@link Account}): {@code id}, {@code name}, {@code win}
 * (the balance; move money by adding to it), {@code money} (points, shown as a level),
 * {@code wins}, {@code losses}, {@code draws}, {@code quits} (shown by packet 34).</li>
 * <li>Ending: {@code table.endRound()} drops the round and clears the ready flags; call it after
 * sending the end packets. Until then every packet type the server does not handle itself
 * (TL 21, 49, 53; Phỏm 21, 63, 64, 65, 67, 68) from a player at this table goes to
 * {@link #onPacket}.</li>
 * </ul>
 */
public interface Round {
    /** The host started; deal (packet 20 to each seated player) and set up the turn. */
    void start(Table table);

    /**
     * A packet from a player seated at this table. body is the whole body, still unread: it
     * starts with the room and table bytes. An IOException (a short body) drops the packet.
     */
    void onPacket(Client from, int type, DataInputStream body) throws IOException;

    /** A player took a free seat while the round runs (after 8 and 12 went out); Phỏm sends 62. */
    void joined(Client client, int seat);

    /**
     * A player is about to leave the seat (packet 15, kicked, or the connection dropped); the seat
     * still holds it. The table sends the 11/14 notices afterwards.
     */
    void left(Client client, int seat);
}
