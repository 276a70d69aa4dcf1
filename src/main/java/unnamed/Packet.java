package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One numbered message. On the wire a frame is one byte of type, a two-byte body length and the
 * body; the type is read back unsigned, so -1 arrives as 255.
 */
public final class Packet {
    /**
     * Only the low 8 bits go on the wire, and read returns 0..255.
     */
    public int type;
    private byte[] body;
    /**
     * This is set only for outgoing packets; getBody uses it to tell the two kinds apart.
     */
    private ByteArrayOutputStream bytesOut;
    private DataOutputStream dataOut;
    private DataInputStream dataIn;

    /**
     * An outgoing packet; its body is written through getDataOut.
     */
    public Packet(int type) {
        this.type = type;
        bytesOut = new ByteArrayOutputStream();
        dataOut = new DataOutputStream(bytesOut);
    }

    /**
     * An incoming packet; getDataIn reads only this body, so available() counts the bytes left.
     */
    public Packet(int type, byte[] body) {
        this.type = type;
        this.body = body;
        dataIn = new DataInputStream(new ByteArrayInputStream(body));
    }

    public DataOutputStream getDataOut() {
        return dataOut;
    }

    public DataInputStream getDataIn() {
        return dataIn;
    }

    /**
     * The body written so far; the bytes stay readable after closeStreams.
     */
    public byte[] getBody() {
        // Outgoing packets copy the stream on each call, so later writes appear in the next
        // result.
        if (bytesOut != null) {
            body = bytesOut.toByteArray();
        }
        return body;
    }

    public void closeStreams() {
        // Close errors are ignored; both streams wrap byte arrays.
        try {
            if (dataOut != null) {
                dataOut.close();
            }
            if (dataIn != null) {
                dataIn.close();
            }
        } catch (IOException e) {
        }
    }

    public void write(DataOutputStream out) throws IOException {
        byte[] b = getBody();
        out.writeByte(type);
        // The length field holds 16 bits, so a body must stay under 65536 bytes to be read back
        // intact.
        out.writeShort(b.length);
        out.write(b);
        // The stream is flushed per frame so the whole frame leaves the buffer now.
        out.flush();
    }

    /**
     * Blocks for one whole frame; throws at the end of the stream.
     */
    public static Packet read(DataInputStream in) throws IOException {
        int type = in.readUnsignedByte();
        // A zero length gives an empty body; readFully throws EOFException if the stream ends
        // inside the frame.
        byte[] b = new byte[in.readUnsignedShort()];
        in.readFully(b);
        return new Packet(type, b);
    }
}
