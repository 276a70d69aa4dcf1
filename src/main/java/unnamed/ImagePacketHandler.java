package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Handles avatar image packets: the slot version list (type 11), single images (14), item bounds
 * (15).
 */
public final class ImagePacketHandler implements ResultListener {
    public static ImagePacketHandler instance = new ImagePacketHandler();
    private AvatarStore cache = new AvatarStore();

    public final void onResult(Packet packet) {
        try {
            switch (packet.type) {
                case 11:
                    // Slot count as a signed byte; a negative value makes the array allocation
                    // throw, and the exception is only logged.
                    byte type = packet.getDataIn().readByte();
                    short[] slots = new short[type];
                    short[] versions = new short[type];
                    for (int i = 0; i < type; i++) {
                        slots[i] = packet.getDataIn().readShort();
                        versions[i] = packet.getDataIn().readShort();
                    }
                    int roomId = packet.getDataIn().readInt();
                    packet.getDataIn().readInt();
                    AvatarStore cache2 = this.cache;
                    cache2.pending = 0;
                    cache2.images = new Image[type];
                    // With no stored slot table, each slot starts at a version the server does not
                    // send (its complement), so the loop below requests every slot; a version is
                    // taken only when its image arrives.
                    if (!cache2.loadSlots()) {
                        cache2.slotCount = type;
                        cache2.slots = new short[type];
                        cache2.roomId = -1;
                        cache2.version = -1;
                        for (int i2 = 0; i2 < type; i2++) {
                            cache2.slots[i2] = (short) ~versions[i2];
                        }
                    } else if (cache2.slotCount > 0) {
                        for (int i3 = 0; i3 < cache2.slotCount; i3++) {
                            byte[] data = RecordStorage.readRecord("" + i3);
                            // A slot whose image never arrived has no record and is requested below.
                            if (data != null) {
                                cache2.images[i3] = Image.createImage(data, 0, data.length);
                            }
                        }
                    }
                    // Re-requests any slot whose stored version differs from the server's.
                    for (int i4 = 0; i4 < cache2.slotCount; i4++) {
                        if (versions[i4] != cache2.slots[i4]) {
                            PacketSender.getInstance().sendImageRequest((short) i4);
                            cache2.pending++;
                        }
                    }
                    // Slots beyond the stored count are new: the slot array and count grow, keeping
                    // the old versions, and each new slot is requested.
                    int newlen = type - cache2.slotCount;
                    if (newlen > 0) {
                        short[] oldSlots = cache2.slots;
                        cache2.slots = new short[versions.length];
                        for (int i5 = 0; i5 < oldSlots.length; i5++) {
                            cache2.slots[i5] = oldSlots[i5];
                        }
                        for (int i6 = cache2.slotCount; i6 < type; i6++) {
                            PacketSender.getInstance().sendImageRequest((short) i6);
                            cache2.pending++;
                        }
                        cache2.slotCount = type;
                    }
                    // Items are requested again when none are stored or the room id changed;
                    // pending counts every outstanding request.
                    if (!cache2.loadItems()) {
                        cache2.roomId = roomId;
                        PacketSender.getInstance().sendBoundsRequest();
                        cache2.pending++;
                        return;
                    } else if (cache2.roomId != roomId) {
                        cache2.roomId = roomId;
                        PacketSender.getInstance().sendBoundsRequest();
                        cache2.pending++;
                        return;
                    } else {
                        return;
                    }
                case 14:
                    short slot = packet.getDataIn().readShort();
                    short version2 = packet.getDataIn().readShort();
                    int size = packet.getDataIn().readShort();
                    // A negative size ends processing before any buffer is allocated.
                    if (size < 0) {
                        return;
                    }
                    byte[] data2 = new byte[size];
                    for (int i7 = 0; i7 < size; i7++) {
                        data2[i7] = packet.getDataIn().readByte();
                    }
                    AvatarStore cache3 = this.cache;
                    cache3.pending--;
                    // Out-of-range slots are dropped after pending has already been decremented.
                    if (slot < 0 || slot >= cache3.slots.length || slot >= cache3.images.length) {
                        return;
                    }
                    // The version is set before saving so the stored table matches the saved
                    // image.
                    cache3.slots[slot] = version2;
                    cache3.images[slot] = Image.createImage(data2, 0, data2.length);
                    AvatarStore.saveSlot(data2, slot);
                    cache3.saveSlots(cache3.slotCount, cache3.slots, cache3.roomId, cache3.version);
                    return;
                case 15:
                    short count = packet.getDataIn().readShort();
                    // Each bounds entry is two shorts followed by four bytes.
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
                // Only one byte is consumed from these packets.
                case 255:
                    packet.getDataIn().readByte();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
