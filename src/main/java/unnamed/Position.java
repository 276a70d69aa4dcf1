package unnamed;

/**
 * A point on the table and the anchor that things are drawn with there.
 */
public final class Position {
    public int x;
    public int y;
    public int anchor;

    /**
     * All three fields are public and mutable; this constructor leaves them at 0.
     */
    public Position() {
    }

    public Position(int x, int y, int anchor) {
        this.x = x;
        this.y = y;
        this.anchor = anchor;
    }
}
