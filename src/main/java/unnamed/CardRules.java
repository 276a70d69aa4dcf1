package unnamed;

import java.util.Vector;

/**
 * Tiến lên instant wins (tới trắng) on a dealt hand of card codes rank*4+suit (rank 0 = 3 … 12 = 2).
 */
public final class CardRules {
    /**
     * True for four 2s, a dragon (every rank 3 to A), 6 pairs, 5 consecutive pairs below 2, and in
     * the first game at a table also four 3s. dealt holds Card cards and is not changed.
     */
    public static boolean isInstantWin(final Vector dealt, final boolean firstGame) {
        // Codes must be 0 to 51; a face-down -1 would index count[-1] and throw.
        final int[] count = new int[13];
        for (int i = 0; i < dealt.size(); ++i) {
            count[((Card)dealt.elementAt(i)).card >> 2]++;
        }
        // Four 2s win at once; four 3s only in the first game at a table.
        if (count[12] == 4 || firstGame && count[0] == 4) {
            return true;
        }
        // 2s are counted for the six-pairs rule only; the loop below stops before rank 12, so 2s
        // never join a run or the dragon.
        int pairs = count[12] / 2;
        int ranks = 0;
        int pairRun = 0;
        for (int r = 0; r < 12; ++r) {
            // A four of a kind counts as two pairs here.
            pairs += count[r] / 2;
            if (count[r] > 0) {
                ++ranks;
            }
            // Any rank with fewer than two cards restarts the run: 3-3 4-4 5-5 6-6 7-7 reaches 5
            // and wins.
            pairRun = count[r] >= 2 ? pairRun + 1 : 0;
            if (pairRun == 5) {
                return true;
            }
        }
        // ranks reaches 12 only when every rank from 3 to A is present.
        return ranks == 12 || pairs >= 6;
    }
}
