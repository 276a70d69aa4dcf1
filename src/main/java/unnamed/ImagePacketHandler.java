/*
 * Handles image-related server packets using one AvatarStore cache. A type 11 manifest lists a
 * version for each slot plus a room id. It is compared with the stored slot table, so images are
 * requested only for slots whose version changed or that are new. The bounds list is requested
 * when none is stored or the room changed. Type 14 replies deliver one slot's image, which is
 * decoded, persisted and recorded with its version, and type 15 replies deliver the bounds list to
 * save. The cache's pending field counts requests sent and drops by one for each image reply that
 * carries data.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImagePacketHandler implements ResultListener {
    /**
     * Shared instance; its cache keeps slot state from one packet to the next.
     */
    public static ImagePacketHandler instance = new ImagePacketHandler();
    private AvatarStore cache = new AvatarStore();

    public final void onResult(Packet packet) {
        try {
            switch (packet.type) {
                case 11:
                    byte serverSlotCount = packet.getDataIn().readByte();
                    short[] slots = new short[serverSlotCount];
                    short[] versions = new short[serverSlotCount];
                    for (int i = 0; i < serverSlotCount; i++) {
                        slots[i] = packet.getDataIn().readShort();
                        versions[i] = packet.getDataIn().readShort();
                    }
                    // Room id, then an int that is read only to advance the stream.
                    int roomId = packet.getDataIn().readInt();
                    packet.getDataIn().readInt();
                    // Pending restarts at zero, and the image array is rebuilt at the server's
                    // slot count for every manifest.
                    cache.pending = 0;
                    cache.images = new Image[serverSlotCount];
                    // With no stored slot table, each slot starts at a version the server does not
                    // send (its complement), so the loop below requests every slot; a version is
                    // taken only when its image arrives.
                    if (!cache.loadSlots()) {
                        cache.slotCount = serverSlotCount;
                        cache.slots = new short[serverSlotCount];
                        cache.roomId = -1;
                        cache.version = -1;
                        for (int i = 0; i < serverSlotCount; i++) {
                            cache.slots[i] = (short) ~versions[i];
                        }
                    } else if (cache.slotCount > 0) {
                        // A stored table was loaded, so the images are read back from records
                        // named by slot index.
                        for (int i = 0; i < cache.slotCount; i++) {
                            byte[] data = RecordStorage.readRecord("" + i);
                            // A slot whose image never arrived has no record and is requested below.
                            if (data != null) {
                                cache.images[i] = Image.createImage(data, 0, data.length);
                            }
                        }
                    }
                    // Stored slots whose version differs from the server's are requested again.
                    // For example, server versions {3,5} against stored {3,4} request slot 1 only.
                    for (int i = 0; i < cache.slotCount; i++) {
                        if (versions[i] != cache.slots[i]) {
                            PacketSender.getInstance().sendImageRequest((short) i);
                            cache.pending++;
                        }
                    }
                    // Slots beyond the stored count are new: the slot array and count grow, keeping
                    // the old versions, and each new slot is requested.
                    int newlen = serverSlotCount - cache.slotCount;
                    if (newlen > 0) {
                        short[] oldSlots = cache.slots;
                        // The new array is sized to the server count; slots past the old length
                        // start at zero until their images arrive.
                        cache.slots = new short[versions.length];
                        for (int i = 0; i < oldSlots.length; i++) {
                            cache.slots[i] = oldSlots[i];
                        }
                        for (int i = cache.slotCount; i < serverSlotCount; i++) {
                            PacketSender.getInstance().sendImageRequest((short) i);
                            cache.pending++;
                        }
                        cache.slotCount = serverSlotCount;
                    }
                    // The manifest's room id is recorded when the request is sent, before the
                    // bounds reply arrives, so a later identical manifest does not ask again.
                    if (!cache.loadItems()) {
                        cache.roomId = roomId;
                        PacketSender.getInstance().sendBoundsRequest();
                        cache.pending++;
                        return;
                    } else if (cache.roomId != roomId) {
                        cache.roomId = roomId;
                        PacketSender.getInstance().sendBoundsRequest();
                        cache.pending++;
                        return;
                    } else {
                        return;
                    }
                case 14:
                    short slot = packet.getDataIn().readShort();
                    short version = packet.getDataIn().readShort();
                    // The size is a signed short, so at most 32767 bytes; a negative size ends
                    // handling without reading data or changing pending.
                    int size = packet.getDataIn().readShort();
                    if (size < 0) {
                        return;
                    }
                    byte[] data = new byte[size];
                    for (int i = 0; i < size; i++) {
                        data[i] = packet.getDataIn().readByte();
                    }
                    // Pending drops even when the slot index is out of range and the image is
                    // discarded.
                    cache.pending--;
                    if (slot < 0 || slot >= cache.slots.length || slot >= cache.images.length) {
                        return;
                    }
                    // The version is taken only once the image is accepted; the image is then
                    // saved under its slot, and the whole slot table is saved with the current
                    // room id and version.
                    cache.slots[slot] = version;
                    cache.images[slot] = Image.createImage(data, 0, data.length);
                    AvatarStore.saveSlot(data, slot);
                    cache.saveSlots(cache.slotCount, cache.slots, cache.roomId, cache.version);
                    return;
                case 15:
                    short count = packet.getDataIn().readShort();
                    // Each entry is two shorts followed by four bytes, and the whole list replaces
                    // the stored items.
                    Bounds[] bounds = new Bounds[count];
                    for (int j = 0; j < count; j++) {
                        bounds[j] = new Bounds();
                        bounds[j].left = packet.getDataIn().readShort();
                        bounds[j].top = packet.getDataIn().readShort();
                        bounds[j].right = packet.getDataIn().readByte();
                        bounds[j].bottom = packet.getDataIn().readByte();
                        bounds[j].width = packet.getDataIn().readByte();
                        bounds[j].height = packet.getDataIn().readByte();
                    }
                    this.cache.saveItems(count, bounds);
                    return;
                case 16:
                // Types 16 and 255 carry one byte that is read and ignored.
                case 255:
                    packet.getDataIn().readByte();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            // A read or image-decoding failure is printed and the packet dropped, so any cache
            // changes made before it stay in place.
            e.printStackTrace();
        }
    }
}
