package unnamed;

/**
 * Receiver for a result packet
 */
public interface ResultListener {
    /// <summary>
    /// When a result packet has been received
    /// </summary>
    /// <param name="packet">The received packet</param>
    void onResult(Packet packet);
}
