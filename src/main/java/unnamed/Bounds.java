package unnamed;

/**
 * One item's box inside a cached image: left and top as shorts, the rest one byte each.
 */
public final class Bounds {
    public short left;
    public short top;
    public int right;
    public int bottom;
    /**
     * Width and height are stored apart from right and bottom; nothing here keeps them in step.
     */
    public int width;
    public int height;
}
