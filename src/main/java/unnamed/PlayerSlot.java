package unnamed;

public final class PlayerSlot {
    public byte kind;
    public byte index;
    public boolean active;
    public int value;
}
