/*
 * Persists avatar data in record storage as two binary records, one under imageKey holding item
 * bounds and one under dataKey holding slot numbers, plus numbered per-slot records. Each save
 * method serializes with DataOutputStream and hands the bytes to RecordStorage.writeRecord. Each
 * load method reads the record back with DataInputStream in the same field order and fills the
 * public fields. Both records carry a roomId, so whichever load runs last decides the roomId
 * field. Errors are printed rather than thrown.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class AvatarStore
{
    public String        imageKey = "imgDataAvata";
    private String       dataKey  = "dataAvata";
    public Image[]       images;
    public Bounds[]      items;
    public short[]       slots;
    public byte          slotCount;
    public int           roomId;
    public int           version;
    public int           pending  = -1;

    /**
     * Stores raw bytes under the index in decimal, so index 5 goes to record "5"; write failures
     * are only printed.
     */
    public static void saveSlot(final byte[] data, final int index) {
        try {
            RecordStorage.writeRecord(new StringBuffer().append("").append(index).toString(), data);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout is a short count, an int roomId, then per item two shorts and four bytes, 8 bytes
     * each; for count 2 that is 2 + 4 + 16 = 22 bytes. Only the first count entries are written,
     * so items must hold at least that many. writeByte keeps the low 8 bits, so the last four
     * fields round-trip only within -128..127.
     */
    public final void saveItems(final short count, final Bounds[] items) {
        --this.pending;
        this.items = items;
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final DataOutputStream stream = new DataOutputStream(baos);
        try {
            stream.writeShort(count);
            stream.writeInt(this.roomId);
            for (int i = 0; i < count; ++i) {
                stream.writeShort(items[i].left);
                stream.writeShort(items[i].top);
                stream.writeByte(items[i].right);
                stream.writeByte(items[i].bottom);
                stream.writeByte(items[i].width);
                stream.writeByte(items[i].height);
            }
            RecordStorage.writeRecord(this.imageKey, baos.toByteArray());
            stream.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when no record exists; otherwise true, even if reading stopped partway,
     * in which case items may hold null entries.
     */
    public final boolean loadItems() {
        final byte[] data;
        if ((data = RecordStorage.readRecord(this.imageKey)) == null) {
            return false;
        }
        final ByteArrayInputStream stream = new ByteArrayInputStream(data);
        final DataInputStream dis = new DataInputStream(stream);
        try {
            final short count = dis.readShort();
            this.roomId = dis.readInt();
            this.items = new Bounds[count];
            for (int i = 0; i < count; ++i) {
                this.items[i] = new Bounds();
                this.items[i].left = dis.readShort();
                this.items[i].top = dis.readShort();
                this.items[i].right = dis.readByte();
                this.items[i].bottom = dis.readByte();
                this.items[i].width = dis.readByte();
                this.items[i].height = dis.readByte();
            }
            dis.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Layout is a byte count, an int roomId, an int version, then one short per slot; 3 slots give
     * 1 + 4 + 4 + 6 = 15 bytes. Unlike saveItems it leaves the fields untouched.
     */
    public final void saveSlots(final byte slotCount, final short[] slots, final int roomId, final int version) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final DataOutputStream stream = new DataOutputStream(baos);
        try {
            stream.writeByte(slotCount);
            stream.writeInt(roomId);
            stream.writeInt(version);
            for (int i = 0; i < slotCount; ++i) {
                stream.writeShort(slots[i]);
            }
            final byte[] data = baos.toByteArray();
            try {
                RecordStorage.writeRecord(this.dataKey, data);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            stream.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Mirrors saveSlots field for field and overwrites slotCount, roomId, version and slots; false
     * means no record was found.
     */
    public final boolean loadSlots() {
        final byte[] data;
        if ((data = RecordStorage.readRecord(this.dataKey)) == null) {
            return false;
        }
        final ByteArrayInputStream stream = new ByteArrayInputStream(data);
        final DataInputStream dis = new DataInputStream(stream);
        try {
            this.slotCount = dis.readByte();
            this.roomId = dis.readInt();
            this.version = dis.readInt();
            this.slots = new short[this.slotCount];
            for (int i = 0; i < this.slotCount; ++i) {
                this.slots[i] = dis.readShort();
            }
            dis.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return true;
    }
}
