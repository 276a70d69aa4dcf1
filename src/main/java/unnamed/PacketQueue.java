/*
 * Outgoing packet queue: callers enqueue packets, and run, on its own thread, sends them in
 * arrival order through the connection until its connected flag goes false.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

final class PacketQueue implements Runnable
{
    private final Vector           queue;
    private final ServerConnection connection;

    public PacketQueue(final ServerConnection connection) {
        this.connection = connection;
        this.queue = new Vector();
    }

    /**
     * Vector methods are synchronized, so other threads may enqueue while run drains.
     */
    public final void enqueue(final Packet packet) {
        this.queue.addElement(packet);
    }

    @Override
    public final void run() {
        try {
            while (connection.connected) {
                // Drains the whole queue before sleeping; an IOException closes the connection and
                // reports the loss, as a failed read does.
                while (this.queue.size() > 0) {
                    final Packet p = (Packet) this.queue.elementAt(0);
                    this.queue.removeElementAt(0);
                    // Always taking element 0 keeps the send order first in, first out.
                    ServerConnection.sendPacket(connection, p);
                }
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    /* ignore */
                }
            }
        } catch (IOException ex2) {
            ex2.printStackTrace();
            // Checking the flag first keeps a connection already closed elsewhere from being
            // closed and reported again.
            if (connection.connected) {
                connection.close();
                connection.listener.onClose();
            }
        }
    }
}
