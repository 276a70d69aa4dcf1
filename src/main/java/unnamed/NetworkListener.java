package unnamed;

// Interface for network events
public interface NetworkListener {

    void onPacket(Packet packet);

    void onOpen();

    void onClose();

    void onError();
}
