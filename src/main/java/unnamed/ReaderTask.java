package unnamed;

/**
 * Reads frames while the connection is up and passes each to the listener; a read error on a
 * live connection closes it and reports the loss.
 */
final class ReaderTask implements Runnable {
    private final ServerConnection owner;

    ReaderTask(ServerConnection owner) {
        this.owner = owner;
    }

    public void run() {
        try {
            while (owner.connected) {
                owner.listener.onPacket(Packet.read(owner.input));
            }
        } catch (Exception e) {
            // A failure after close() cleared connected counts as a deliberate shutdown: no second
            // close, no onClose.
            if (owner.connected) {
                owner.close();
                owner.listener.onClose();
            }
        }
    }
}
