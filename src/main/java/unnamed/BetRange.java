package unnamed;

/**
 * The level a player's points reach (PlayerInfo.setMoney): the tier, its cost and the percent of
 * the way to the next.
 */
public final class BetRange {
    public int tier;
    public int tierMoney;
    /**
     * A whole number; nothing here keeps it within 0 to 100.
     */
    public int percent;
}
