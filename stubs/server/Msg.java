// Stand-in game server for local play and tests; not the real game server, which is not part of this project.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in game server (not the real one): builds one packet body with the big-endian
 * java.io.DataOutput writes the client reads back, e.g. {@code new Msg().b(room).i(id).u(text)}.
 */
public final class Msg {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    /** One byte (low 8 bits). */
    public Msg b(int v) {
        try { out.writeByte(v); } catch (IOException e) { throw new IllegalStateException(e); }
        return this;
    }

    /** A 16-bit short. */
    public Msg s(int v) {
        try { out.writeShort(v); } catch (IOException e) { throw new IllegalStateException(e); }
        return this;
    }

    /** A 32-bit int. */
    public Msg i(int v) {
        try { out.writeInt(v); } catch (IOException e) { throw new IllegalStateException(e); }
        return this;
    }

    /** A boolean (one byte, 0 or 1). */
    public Msg z(boolean v) {
        return b(v ? 1 : 0);
    }

    /** A modified-UTF-8 string with its u16 length. */
    public Msg u(String v) {
        try { out.writeUTF(v); } catch (IOException e) { throw new IllegalStateException(e); }
        return this;
    }

    /** Raw bytes with no length. */
    public Msg raw(byte[] v) {
        bytes.write(v, 0, v.length);
        return this;
    }

    public byte[] bytes() {
        return bytes.toByteArray();
    }
}
