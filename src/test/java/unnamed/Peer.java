/*
 * Plays a second player over a raw socket using the client's framing: one unsigned type byte, a
 * two-byte unsigned length, then the body. A daemon reader thread decodes incoming frames into a
 * queue. await takes frames from that queue until one of the wanted type arrives or five seconds
 * pass. send writes frames under a lock. The constructor logs in with packet 1 and takes the
 * player's id from the first int of packet 3.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import server.Msg;

/**
 * Test helper: a second player over a plain socket, speaking the client's framing.
 */
final class Peer {
    final int id;
    private final Socket socket;
    private final DataOutputStream out;
    /**
     * Shared between the reader thread, which adds frames, and the test thread, which polls them.
     */
    private final LinkedBlockingQueue<Object[]> frames = new LinkedBlockingQueue<>();

    /**
     * Connects and logs in (creating the account on first use); the id comes from packet 3.
     */
    Peer(int port, String name, String password) throws IOException {
        socket = new Socket("127.0.0.1", port);
        out = new DataOutputStream(socket.getOutputStream());
        final DataInputStream in = new DataInputStream(socket.getInputStream());
        // The loop ends quietly on any IOException, including close(); awaits after that time out.
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    int type = in.readUnsignedByte();
                    byte[] body = new byte[in.readUnsignedShort()];
                    in.readFully(body);
                    frames.add(new Object[] {type, body});
                }
            } catch (IOException e) {
            }
        });
        // Daemon, so a reader blocked on an open socket does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
        send(1, new Msg().u(name).u(password).u("1.4.0"));
        // Blocks for up to five seconds. A missing packet 3 fails the constructor with an
        // AssertionError.
        id = await(3).readInt();
    }

    void send(int type, Msg body) throws IOException {
        byte[] b = body.bytes();
        // Locking out keeps the three writes of one frame from interleaving with another thread's
        // frame.
        synchronized (out) {
            out.writeByte(type);
            // The length goes out in two bytes, so a body is limited to 65535 bytes.
            out.writeShort(b.length);
            out.write(b);
            out.flush();
        }
    }

    /**
     * The body of the next frame of this type, skipping others; fails after five seconds.
     */
    DataInputStream await(int type) throws IOException {
        long end = System.currentTimeMillis() + 5000;
        try {
            // Each poll waits only for the time left. Frames of other types are dropped for good,
            // so a later await cannot see them.
            for (Object[] f; (f = frames.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
                if ((Integer) f[0] == type) {
                    return new DataInputStream(new ByteArrayInputStream((byte[]) f[1]));
                }
            }
        } catch (InterruptedException e) {
        }
        // Reached on timeout and on interrupt alike.
        throw new AssertionError("no packet " + type);
    }

    void close() throws IOException {
        // Closing the socket also ends the reader thread through its IOException.
        socket.close();
    }
}
