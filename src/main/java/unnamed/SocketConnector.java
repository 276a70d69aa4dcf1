/*
 * Opens the server socket on its own thread, wires its streams into the owning connection, and
 * notifies the listener. It then starts the packet queue thread and a reader thread. A failure
 * closes the connection and reports the failed connect.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

final class SocketConnector implements Runnable
{
    private final ServerConnection owner;
    private final String           host;
    private final int              port;

    SocketConnector(final ServerConnection owner, final String host, final int port) {
        this.owner = owner;
        this.host = host;
        this.port = port;
    }

    @Override
    public final void run() {
        this.owner.connecting = true;
        final Thread currentThread = Thread.currentThread();
        // Priority 1 is the lowest Java thread priority.
        currentThread.setPriority(1);
        // Set before the socket opens, so the queue thread started below finds the flag true and
        // enters its send loop.
        this.owner.connected = true;
        try {
            ServerConnection.setSocket(this.owner, (SocketConnection)Connector.open(new StringBuffer().append("socket://").append(this.host).append(":").append(this.port).toString()));
            ServerConnection.setOutput(this.owner, ((OutputConnection)ServerConnection.getSocket(this.owner)).openDataOutputStream());
            this.owner.input = ((InputConnection)ServerConnection.getSocket(this.owner)).openDataInputStream();
            // The listener hears of the connection before any packet flows, so its clearing of
            // the overlay cannot wipe a reply.
            this.owner.listener.onConnected();
            new Thread(ServerConnection.getQueue(this.owner)).start();
            this.owner.readerThread = new Thread(new ReaderTask(this.owner));
            this.owner.readerThread.start();
            this.owner.connecting = false;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Only a connection with a listener is closed and reported.
            if (this.owner.listener != null) {
                this.owner.close();
                this.owner.listener.onConnectFailed();
            }
        }
    }
}
