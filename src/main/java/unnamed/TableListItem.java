/*
 * One table-list row: its number, player count, locked flag and stake.
 */
package unnamed;

public final class TableListItem {
    public byte tableNumber;
    public byte playerCount;
    public boolean locked;
    public int stake;
}
