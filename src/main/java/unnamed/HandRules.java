package unnamed;

/**
 * Tiến lên hand rules on card codes rank*4+suit (rank 0 = 3 … 12 = 2): the type of a set of cards
 * and whether a play beats the cards on the table.
 */
public final class HandRules {
    /**
     * Type names indexed by the handTypeOf code: single, pair, triple, straight, 3 consecutive
     * pairs, four of a kind, 4 consecutive pairs.
     */
    public static final String[] handNames = {"Rác", "Đôi", "Sám", "Sảnh", "3 đôi thông", "Tứ quý", "4 đôi thông"};

    /**
     * Returns the type code of the cards (an index into handNames), or -1 when they form no
     * combination. The cards may come in any order; the array is left unchanged.
     */
    public static byte handTypeOf(final byte[] cards) {
        final int n = cards.length;
        if (n == 0) {
            return -1;
        }
        // Works on a copy so the caller's order is kept. Rank is in the high bits, so sorting
        // codes sorts by rank.
        final byte[] c = new byte[n];
        System.arraycopy(cards, 0, c, 0, n);
        ByteUtils.sort(c);
        final int low = c[0] >> 2;
        final int high = c[n - 1] >> 2;
        // All one rank: 1 card is a single (0), 2 a pair (1), 3 a triple (2), 4 four of a kind
        // (5). More cards give -1.
        if (low == high) {
            if (n == 4) {
                return 5;
            }
            return (byte)(n < 4 ? n - 1 : -1);
        }
        // Straights and consecutive pairs never hold a 2.
        if (high == 12) {
            return -1;
        }
        // A straight needs at least 3 cards, and consecutive pairs need exactly 6 or 8.
        boolean straight = n >= 3;
        boolean pairs = n == 6 || n == 8;
        for (int i = 0; i < n; ++i) {
            // Any repeated rank breaks the straight.
            straight &= (c[i] >> 2) == low + i;
            // Wants ranks low, low, low+1, low+1 and so on: 5-5 6-6 7-7 passes, 5-5 5-6 7-7 fails.
            pairs &= (c[i] >> 2) == low + i / 2;
        }
        if (straight) {
            return 3;
        }
        if (pairs) {
            return (byte)(n == 6 ? 4 : 6);
        }
        return -1;
    }

    /**
     * True when mine (of type myType) may be played on table (of type tableType): the same type
     * and length with a higher top card, or a chop of a 2, a pair of 2s, 3 consecutive pairs or
     * four of a kind. A table type of -1 is left to the server.
     */
    public static boolean isValidPlay(final byte[] mine, final byte myType, final byte[] table, final byte tableType) {
        if (tableType == -1) {
            return true;
        }
        // Codes are compared whole, so the suit breaks ties: a pair topped by the 7 of hearts
        // beats one topped by the 7 of spades.
        if (myType == tableType && mine.length == table.length) {
            return highest(mine) > highest(table);
        }
        // True when the top card on the table is a 2.
        final boolean twos = highest(table) >> 2 == 12;
        // A single 2 falls to 3 consecutive pairs, four of a kind or 4 consecutive pairs.
        if (tableType == 0 && twos) {
            return myType >= 4;
        }
        // A pair of 2s or 3 consecutive pairs falls only to four of a kind or 4 consecutive pairs.
        if (tableType == 1 && twos || tableType == 4) {
            return myType >= 5;
        }
        // Any other mismatch is refused: a 4-card straight cannot go on a 3-card one.
        return tableType == 5 && myType == 6;
    }

    private static int highest(final byte[] cards) {
        // An empty array gives -1.
        int max = -1;
        for (int i = 0; i < cards.length; ++i) {
            if (cards[i] > max) {
                max = cards[i];
            }
        }
        return max;
    }
}
