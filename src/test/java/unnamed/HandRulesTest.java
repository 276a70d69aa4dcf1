/*
 * Tests the Tiến lên rules in HandRules and CardRules. Hands are byte arrays built by h, with each
 * card code equal to rank times four plus suit. beats classifies both hands with handTypeOf and
 * passes the results to isValidPlay. instant wraps raw codes in Card objects for isInstantWin. The
 * asserts fix the type numbers: 0 single, 1 pair, 2 triple, 3 straight, 4 three consecutive pairs,
 * 5 four of a kind, 6 four consecutive pairs, and -1 for anything else.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * Tiến lên rules: hand types, beating and chopping plays, instant wins.
 */
public class HandRulesTest {
    /** Cards from rank,suit pairs; rank 0 = 3 … 12 = 2. */
    private static byte[] h(int... rs) {
        // Values are taken in rank, suit pairs, so an odd trailing value is ignored.
        byte[] b = new byte[rs.length / 2];
        for (int i = 0; i < b.length; ++i) {
            // For example, h(12, 0) gives code 48, and h(5, 2) gives 5*4+2 = 22.
            b[i] = (byte)(rs[2 * i] * 4 + rs[2 * i + 1]);
        }
        return b;
    }

    private static boolean beats(byte[] mine, byte[] table) {
        // The table hand is classified the same way as the played hand, so a table with no valid
        // combination passes type -1.
        return HandRules.isValidPlay(mine, HandRules.handTypeOf(mine), table, HandRules.handTypeOf(table));
    }

    /**
     * Unlike h, these are raw card codes; 48 to 51 are the four rank-12 cards, and 0 to 3 are the
     * four rank-0 cards.
     */
    private static boolean instant(boolean firstGame, int... codes) {
        Vector v = new Vector();
        for (int i = 0; i < codes.length; ++i) {
            v.addElement(new Card((byte)codes[i]));
        }
        return CardRules.isInstantWin(v, firstGame);
    }

    /**
     * SINGLE_2 is code 48 and PAIR_2 is codes 48 and 51. PAIRS3 covers ranks 4 to 6, QUAD is the
     * four rank-2 cards, and PAIRS4 covers ranks 0 to 3.
     */
    private static final byte[] SINGLE_2 = h(12, 0), PAIR_2 = h(12, 0, 12, 3), PAIRS3 = h(4, 0, 4, 1, 5, 0, 5, 1, 6, 0, 6, 1),
            QUAD = h(2, 0, 2, 1, 2, 2, 2, 3), PAIRS4 = h(0, 0, 0, 1, 1, 0, 1, 1, 2, 0, 2, 1, 3, 0, 3, 1);

    @Test
    public void handTypes() {
        assertEquals(0, HandRules.handTypeOf(h(5, 2)));
        assertEquals(1, HandRules.handTypeOf(h(7, 0, 7, 3)));
        assertEquals(2, HandRules.handTypeOf(h(9, 1, 9, 0, 9, 2)));
        // The ranks are given as 2, 0, 1, so a straight is recognised in any order.
        assertEquals(3, HandRules.handTypeOf(h(2, 0, 0, 3, 1, 1)));
        // A straight may run through all twelve ranks from 0 to 11.
        assertEquals(3, HandRules.handTypeOf(h(0, 0, 1, 0, 2, 0, 3, 0, 4, 0, 5, 0, 6, 0, 7, 0, 8, 0, 9, 0, 10, 0, 11, 0)));
        assertEquals(4, HandRules.handTypeOf(PAIRS3));
        assertEquals(5, HandRules.handTypeOf(QUAD));
        assertEquals(6, HandRules.handTypeOf(PAIRS4));
        assertEquals(7, HandRules.handNames.length);
    }

    @Test
    public void noCombination() {
        // An empty hand has no type.
        assertEquals(-1, HandRules.handTypeOf(new byte[0]));
        assertEquals(-1, HandRules.handTypeOf(h(3, 0, 4, 0)));
        // Ranks 10, 11 and 12 are not a straight, so a straight can never include rank 12.
        assertEquals(-1, HandRules.handTypeOf(h(10, 0, 11, 0, 12, 0)));
        assertEquals(-1, HandRules.handTypeOf(h(0, 0, 1, 0, 3, 0)));
        // Pairs at ranks 4, 5 and 7 skip rank 6, so they are not consecutive.
        assertEquals(-1, HandRules.handTypeOf(h(4, 0, 4, 1, 5, 0, 5, 1, 7, 0, 7, 1)));
        // Consecutive pairs that end at rank 12 are rejected, the same rule as for straights.
        assertEquals(-1, HandRules.handTypeOf(h(10, 0, 10, 1, 11, 0, 11, 1, 12, 0, 12, 1)));
        // Three of a kind plus a pair is not a type.
        assertEquals(-1, HandRules.handTypeOf(h(4, 0, 4, 1, 4, 2, 5, 0, 5, 1)));
    }

    @Test
    public void higherAndLower() {
        // Each entry is {higher, lower} with the same type on both sides. When ranks tie, the
        // higher suit decides: 5 of suit 3 beats 5 of suit 0, and the pair holding 7 of suit 3
        // beats the one whose best card is 7 of suit 2. The straight 3-4-5 beats 2-3-4 on its top
        // rank.
        int[][][] pairsOfPlays = {
            {{5, 0}, {4, 3}}, {{5, 3}, {5, 0}},
            {{7, 0, 7, 3}, {7, 1, 7, 2}}, {{8, 0, 8, 1}, {7, 2, 7, 3}},
            {{9, 0, 9, 1, 9, 2}, {8, 0, 8, 1, 8, 3}},
            {{3, 0, 4, 0, 5, 0}, {2, 3, 3, 1, 4, 2}},
            {{4, 0, 4, 2, 5, 0, 5, 1, 6, 0, 6, 3}, {4, 1, 4, 3, 5, 2, 5, 3, 6, 1, 6, 2}},
            {{5, 0, 5, 1, 5, 2, 5, 3}, {2, 0, 2, 1, 2, 2, 2, 3}},
            {{1, 0, 1, 1, 2, 0, 2, 1, 3, 0, 3, 1, 4, 0, 4, 1}, {0, 0, 0, 1, 1, 2, 1, 3, 2, 2, 2, 3, 3, 2, 3, 3}},
        };
        for (int i = 0; i < pairsOfPlays.length; ++i) {
            byte[] high = h(pairsOfPlays[i][0]), low = h(pairsOfPlays[i][1]);
            // Both directions are checked, so a play must beat strictly and the reverse must fail.
            assertTrue("higher " + i, beats(high, low));
            assertFalse("lower " + i, beats(low, high));
        }
        // A four-card straight cannot cover a three-card straight, because the lengths must match.
        assertFalse(beats(h(5, 0, 6, 0, 7, 0, 8, 0), h(0, 0, 1, 0, 2, 0)));
        assertFalse(beats(h(11, 0, 11, 1), h(9, 3)));
        // With table type -1, a single 3 is accepted even though the table cards are unrelated.
        assertTrue(HandRules.isValidPlay(h(0, 0), (byte)0, h(5, 0, 9, 1), (byte)-1));
    }

    @Test
    public void chops() {
        // A single 2 can be chopped by three consecutive pairs, by four of a kind or by four
        // consecutive pairs, but not by three of a kind.
        assertTrue(beats(PAIRS3, SINGLE_2));
        assertTrue(beats(QUAD, SINGLE_2));
        assertTrue(beats(PAIRS4, SINGLE_2));
        assertFalse(beats(h(0, 0, 0, 1, 0, 2), SINGLE_2));
        // A pair of 2s needs four of a kind or four consecutive pairs; three pairs are not enough.
        assertTrue(beats(QUAD, PAIR_2));
        assertTrue(beats(PAIRS4, PAIR_2));
        assertFalse(beats(PAIRS3, PAIR_2));
        // The chops rank among themselves: four pairs beat four of a kind, which beats three
        // pairs, and not the other way.
        assertTrue(beats(QUAD, PAIRS3));
        assertTrue(beats(PAIRS4, PAIRS3));
        assertTrue(beats(PAIRS4, QUAD));
        assertFalse(beats(PAIRS3, QUAD));
        // Four of a kind does not beat a single card that is not a 2, here rank 11.
        assertFalse(beats(QUAD, h(11, 3)));
    }

    @Test
    public void instantWins() {
        // Codes 48 to 51 are all four 2s.
        assertTrue("four 2s", instant(false, 48, 49, 50, 51, 0, 5, 9, 14, 18, 22, 27, 31, 35));
        // Codes 0, 4, … 44 give one card of each rank from 0 to 11.
        assertTrue("dragon", instant(false, 0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 21));
        // Pairs at ranks 0, 2, 4, 6, 8 and 10 count as six pairs even though they are not
        // consecutive.
        assertTrue("6 pairs", instant(false, 0, 1, 8, 9, 16, 17, 24, 25, 32, 33, 40, 41, 48));
        // Codes 12 to 29 give pairs at ranks 3 to 7, which are five in a row.
        assertTrue("5 consecutive pairs", instant(false, 12, 13, 16, 17, 20, 21, 24, 25, 28, 29, 36, 44, 48));
        // Four rank-0 cards win instantly only when firstGame is true.
        assertTrue("four 3s, first game", instant(true, 0, 1, 2, 3, 4, 8, 12, 16, 20, 24, 28, 32, 36));
        assertFalse("four 3s later", instant(false, 0, 1, 2, 3, 4, 8, 12, 16, 20, 24, 28, 32, 36));
        // Pairs at ranks 0, 1, 2, 3 and 5 are not five in a row and not six pairs, so this hand
        // does not win.
        assertFalse("5 pairs, 4 in a row", instant(true, 0, 1, 4, 5, 8, 9, 12, 13, 20, 21, 32, 40, 48));
    }
}
