/*
 * Finds avatar images by id and also works as a small key-value store over the device record
 * store. getAvatar tries an in-memory table first, then a bundled PNG resource, then a saved
 * record. Only when all three miss does it ask the server and cache a placeholder with no icon.
 * Each key is its own record store holding one record.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class AvatarCache
{
    private static Hashtable avatarCache;
    
    static {
        AvatarCache.avatarCache = new Hashtable();
    }
    
    public static CachedImage getAvatar(final short id) {
        CachedImage avatar = (CachedImage)AvatarCache.avatarCache.get(new Short(id));
        if (avatar != null) {
            return avatar;
        }
        avatar = loadAvatarImage(id);
        if (avatar != null) {
            AvatarCache.avatarCache.put(new Short(id), avatar);
        }
        else {
            // The placeholder is cached below, so later calls for this id return it without
            // sending another request.
            ServerMessageSender.getInstance().sendAvatarRequest(id);
            avatar = new CachedImage();
            avatar.icon = null;
            avatar.label = "Đang tải";
            avatar.id = id;
            AvatarCache.avatarCache.put(new Short(id), avatar);
        }
        return avatar;
    }
    
    public static void saveAvatar(final CachedImage cachedImage) {
        // Stored under avi plus the id, which is the name loadAvatarImage reads in its second
        // lookup.
        writeRecord("avi" + cachedImage.id, cachedImage.data);
    }
    
    private static CachedImage loadAvatarImage(final short id) {
        Image image = null;
        try {
            image = Image.createImage("/av/" + id + ".png");
        }
        catch (IOException ex) {}
        if (image != null) {
            final CachedImage cachedImage = new CachedImage();
            cachedImage.id = id;
            cachedImage.icon = image;
            return cachedImage;
        }
        final byte[] record = readRecord("avi" + id);
        try {
            // A missing record leaves record null, so the length access throws here, is caught,
            // and the method returns null.
            image = Image.createImage(record, 0, record.length);
        }
        catch (Exception ex2) {}
        if (image != null) {
            final CachedImage cachedImage2 = new CachedImage();
            cachedImage2.id = id;
            cachedImage2.icon = image;
            return cachedImage2;
        }
        return null;
    }
    
    private static byte[] readRecord(final String s) {
        try {
            // Opening without create throws for an unknown name, so a missing key yields null.
            final RecordStore open = RecordStore.openRecordStore(s, false);
            final byte[] record = open.getRecord(1);
            open.closeRecordStore();
            return record;
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    private static void writeRecord(final String s, final byte[] data) {
        try {
            final RecordStore open = RecordStore.openRecordStore(s, true);
            // Only record 1 is used: an existing store is overwritten in place, and a new store's
            // first added record gets ID 1.
            if (open.getNumRecords() > 0) {
                open.setRecord(1, data, 0, data.length);
            }
            else {
                open.addRecord(data, 0, data.length);
            }
            open.closeRecordStore();
        }
        catch (Exception ex) {
            // Write failures are only printed.
            ex.printStackTrace();
        }
    }
    
    public static void putString(final String name, final String value) {
        writeRecord(name, value.getBytes());
    }
    
    public static String getString(final String s) {
        final byte[] record = readRecord(s);
        if (record == null) {
            return "";
        }
        return new String(record);
    }
    
    public static void putInt(final String s, final int n) {
        final byte[] data = { 0 };
        // Only the low eight bits are kept and getInt reads them back signed, so 10 round-trips
        // but 200 comes back as -56.
        data[0] = (byte)n;
        writeRecord(s, data);
    }
    
    public static int getInt(final String s) {
        final byte[] record = readRecord(s);
        if (record == null) {
            return 0;
        }
        return record[0];
    }
}
