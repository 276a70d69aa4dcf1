/*
 * Holds one player's name, money, win, avatar, cards and status; setMoney also derives the tier
 * figures stored in betRange.
 */
package unnamed;

import java.util.Vector;

public final class PlayerInfo {
    public int id;
    public String shortName;
    public String name;
    private int money;
    public int win;
    public short avatarId;
    public Vector cards;
    public byte status;
    public boolean active;
    public BetRange betRange;

    public PlayerInfo() {
        betRange = new BetRange();
    }

    public final void setName(String name) {
        this.name = name;
        // Names over 7 characters keep their first 6; a name of exactly 7 stays whole.
        if (name.length() > 7) {
            shortName = name.substring(0, 6);
        } else {
            shortName = name;
        }

    }

    /**
     * Returns the values of the chosen Card items, sorted; the result is empty when none are
     * chosen.
     */
    public final byte[] raisedCards() {
        Vector chosenEntries = new Vector();

        Card entry;
        // cards must be set before this runs.
        for (int i = 0; i < cards.size(); ++i) {
            entry = (Card) cards.elementAt(i);
            if (entry.raised) {
                chosenEntries.addElement(entry);
            }
        }

        byte[] values = new byte[chosenEntries.size()];

        for (int i = 0; i < chosenEntries.size(); ++i) {
            values[i] = ((Card) chosenEntries.elementAt(i)).card;
        }

        ByteUtils.sort(values);
        return values;
    }

    public final void setMoney(int money) {
        this.money = money;
        int tier = 1;
        int amount = money;

        // each tier costs 100 more than the previous one; amount keeps what is left in the current tier
        while (amount - 100 * tier >= 0) {
            amount -= 100 * tier;
            ++tier;
        }

        // Example: 350 pays 100 and 200, leaves 50 and stops before 300, giving tier 3, tierMoney
        // 300, percent 16. Money below 100 gives tier 1.
        betRange.tier = tier;
        betRange.tierMoney = 100 * tier;
        // Integer division truncates, and amount stays below tierMoney, so percent runs 0..99 for
        // non-negative money.
        betRange.percent = amount * 100 / betRange.tierMoney;
    }

    public final int getMoney() {
        return money;
    }

    public final String getWinText() {
        return MenuItem.formatNumber(win);
    }


}
