package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

/**
 * The single socket to the game server. Packets are queued at once and sent by the PacketQueue
 * thread once the socket is open; ReaderTask hands each incoming frame to the listener.
 */
public final class ServerConnection {
    private static ServerConnection instance;
    boolean connecting;
    boolean connected;
    DataInputStream input;
    Thread readerThread;
    NetworkListener listener;
    private SocketConnection socket;
    private DataOutputStream output;
    private final PacketQueue queue = new PacketQueue(this);

    /**
     * Created on first use and then shared by every caller.
     */
    public static ServerConnection getInstance() {
        if (instance == null) {
            instance = new ServerConnection();
        }
        return instance;
    }

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at once; the socket opens on its own thread and the listener hears how it went.
     * Packets queued before a failed attempt stay queued for the next one.
     */
    public void connect(String host, int port) {
        new Thread(new SocketConnector(this, host, port)).start();
    }

    public boolean isConnected() {
        return connected;
    }

    public void close() {
        // The flags go false before the streams close, so the reader's resulting exception is not
        // reported as a loss.
        connected = false;
        connecting = false;
        try {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
        // Dropped even when a close threw part way, so no old stream stays referenced.
        input = null;
        output = null;
        socket = null;
    }

    public void send(Packet packet) {
        // The body is produced on the caller's thread before the packet is queued.
        packet.getBody();
        queue.enqueue(packet);
    }

    /**
     * Static accessors let package helpers such as SocketConnector reach the private fields.
     */
    static void setSocket(ServerConnection c, SocketConnection socket) {
        c.socket = socket;
    }

    static SocketConnection getSocket(ServerConnection c) {
        return c.socket;
    }

    static void setOutput(ServerConnection c, DataOutputStream output) {
        c.output = output;
    }

    static Runnable getQueue(ServerConnection c) {
        return c.queue;
    }

    /**
     * Only valid once setOutput has supplied a stream.
     */
    static void sendPacket(ServerConnection c, Packet packet) throws IOException {
        packet.write(c.output);
    }
}
