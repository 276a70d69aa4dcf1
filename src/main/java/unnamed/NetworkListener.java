package unnamed;

// Interface for network events
public interface NetworkListener {

    void onPacket(Packet packet);

    void onConnectFailed();

    void onClose();

    void onConnected();
}
