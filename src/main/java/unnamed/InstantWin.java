package unnamed;

/**
 * An instant win (packet 53): the winner's id and the 13 cards, null when they could not be read.
 */
public final class InstantWin
{
    /**
     * Both fields keep their defaults, null and 0, until a reader assigns them.
     */
    public byte[] cards;
    public int winnerId;
}
