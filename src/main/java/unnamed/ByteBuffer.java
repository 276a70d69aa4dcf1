package unnamed;

/**
 * Byte array with a separate length count.
 */
public final class ByteBuffer
{
    public byte[] data;
    public int length;
}
