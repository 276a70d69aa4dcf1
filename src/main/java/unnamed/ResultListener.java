package unnamed;

/**
 * Receiver for a result packet
 */
public interface ResultListener {
    /**
     * When a result packet has been received
     * @param packet The received packet
     */
    void onResult(Packet packet);
}
