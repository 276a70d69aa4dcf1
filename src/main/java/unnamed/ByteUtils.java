package unnamed;

/**
 * Helpers for byte arrays of card codes.
 */
public final class ByteUtils {
    /**
     * Sorts the array in place, ascending; for card codes that is weakest to strongest.
     */
    public static void sort(final byte[] a) {
        for (int i = 0; i < a.length - 1; ++i) {
            for (int j = i + 1; j < a.length; ++j) {
                // Bytes compare signed, so a face-down -1 sorts before every real card. An empty
                // or one-element array is left as it is.
                if (a[i] > a[j]) {
                    final byte t = a[i];
                    a[i] = a[j];
                    a[j] = t;
                }
            }
        }
    }
}
