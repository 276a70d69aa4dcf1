package unnamed;

/**
 * One row of the room list; a roomId of -1 marks a category header row rather than a joinable
 * room.
 */
public final class RoomListItem
{
    public byte roomId;
    public byte seatCount;
    public byte playerCount;
    public byte category;
    
    public RoomListItem(final byte roomId, final byte seatCount, final byte playerCount, final byte category) {
        super();
        // Only category is taken from the arguments; every row built here is a header with id -1
        // and zero counts.
        this.roomId = -1;
        this.seatCount = 0;
        this.playerCount = 0;
        this.category = category;
    }
    
    public RoomListItem() {
        super();
    }
}
