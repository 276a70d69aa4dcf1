// Stand-in game server for local play and tests; not the real game server, which is not part of this project.
package server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Stand-in game server (not the real one): one client connection. Its own thread reads frames
 * (u8 type, u16 big-endian body length, body) and hands each to the server; send writes one frame.
 */
public final class Client implements Runnable {
    private final GameServer server;
    private final Socket socket;
    private final DataOutputStream out;
    /** The logged-in account, or null before login. */
    public Account account;
    /** The chosen game (packet 61): 3 Tiến lên, 7 Phỏm, 0 none yet. */
    int game;
    /** The table this client sits at, or null. */
    public Table table;

    Client(GameServer server, Socket socket) throws IOException {
        this.server = server;
        this.socket = socket;
        this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    }

    public void run() {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (true) {
                int type = in.readUnsignedByte();
                byte[] body = new byte[in.readUnsignedShort()];
                in.readFully(body);
                server.handle(this, type, body);
            }
        } catch (IOException e) {
            // end of stream or closed socket: the client is gone
        } finally {
            server.drop(this);
        }
    }

    /** Sends one frame; a write error closes the connection, and the reader thread cleans up. */
    public void send(int type, Msg body) {
        byte[] b = body.bytes();
        synchronized (out) {
            try {
                out.writeByte(type);
                out.writeShort(b.length);
                out.write(b);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
