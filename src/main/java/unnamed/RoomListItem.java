/*
 * Plain data row for the room list. RoomListScreen uses roomId -1 to mark a category header, whose
 * category selects its title.
 */
package unnamed;

public final class RoomListItem
{
    public byte roomId;
    public byte seatCount;
    public byte playerCount;
    public byte category;
    
    public RoomListItem(final byte roomId, final byte seatCount, final byte playerCount, final byte category) {
        super();
        this.roomId = roomId;
        this.seatCount = seatCount;
        this.playerCount = playerCount;
        this.category = category;
    }
    
    public RoomListItem() {
        super();
    }
}
