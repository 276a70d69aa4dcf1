/*
 * Plain holder pairing a cached item's id and label with its bytes, icon and price.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Wrapper for cached images
 */
public final class CachedImage {
    public short id;
    public String label;
    public byte[] data;
    public Image icon;
    public int price;
}
