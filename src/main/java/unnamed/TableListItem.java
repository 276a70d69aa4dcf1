package unnamed;

public final class TableListItem {
    public byte kind;
    public byte index;
    public boolean active;
    public int value;
}
