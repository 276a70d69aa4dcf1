package unnamed;

/**
 * Requests for the cached image slots: P14 asks for one slot's image, P15 for the item bounds.
 */
public final class PacketSender {
    private static PacketSender instance;

    /**
     * The instance is created on the first call and shared afterwards.
     */
    public static PacketSender getInstance() {
        if (instance == null) {
            instance = new PacketSender();
        }
        return instance;
    }

    public void sendImageRequest(short slot) {
        Packet packet = new Packet(14);
        try {
            // The slot goes out as two bytes, high byte first.
            packet.getDataOut().writeShort(slot);
        } catch (Exception e) {
        }
        ServerConnection.getInstance().send(packet);
        packet.closeStreams();
    }

    public void sendBoundsRequest() {
        // There is no body: the frame is just the type and a zero length.
        Packet packet = new Packet(15);
        ServerConnection.getInstance().send(packet);
        packet.closeStreams();
    }
}
