/*
 * Stores named values as MIDP record stores. Each name has its own store, whose single record
 * holds the value as raw bytes, UTF-8 text or a four-byte big-endian int. Stores opened by get are
 * cached in a table and reused until reset closes them and clears the table. Failures are
 * swallowed: save prints a line, while the loads return null or -1.
 */
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Named values kept in the device's record stores: one record store per name, holding one
 * record. Opened stores stay open until reset.
 */
public final class RecordStore {
    private static Hashtable open = new Hashtable();

    /**
     * Returns the cached store or opens it. With create false, opening a store that does not exist
     * throws, which is why loadBytes first checks findRecord.
     */
    private static javax.microedition.rms.RecordStore get(String name, boolean create) throws Exception {
        javax.microedition.rms.RecordStore store = (javax.microedition.rms.RecordStore) open.get(name);
        if (store == null) {
            store = javax.microedition.rms.RecordStore.openRecordStore(name, create);
            open.put(name, store);
        }
        return store;
    }

    public static void save(String name, byte[] data) {
        try {
            javax.microedition.rms.RecordStore store = get(name, true);
            // A new store gets its one record added. After that, the first record id from the
            // enumeration is overwritten, so the store never grows past one record.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(store.enumerateRecords(null, null, false).nextRecordId(), data, 0, data.length);
            }
        } catch (Exception e) {
            System.out.println(new StringBuffer("Cannot save ").append(name).append(": ").append(e).toString());
        }
    }

    public static void save(String name, String value) {
        try {
            save(name, value.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
        }
    }

    public static void save(String name, int value) {
        // The int is stored big-endian: 258 becomes 0, 0, 1, 2, the same order loadInt reads back.
        save(name, new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
    }

    /**
     * The stored bytes, or null when nothing is stored under the name.
     */
    public static byte[] loadBytes(String name) {
        try {
            if (findRecord(name) >= 0) {
                javax.microedition.rms.RecordStore store = get(name, false);
                return store.enumerateRecords(null, null, false).nextRecord();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String loadString(String name) {
        try {
            byte[] data = loadBytes(name);
            return data == null ? null : new String(data, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * The stored int, or -1 when there is none.
     */
    public static int loadInt(String name) {
        byte[] data = loadBytes(name);
        // A value saved as text or as bytes of another length reads as -1, the same as a missing
        // one, so a stored -1 cannot be told apart from no value.
        if (data == null || data.length != 4) {
            return -1;
        }
        return (data[0] & 0xFF) << 24 | (data[1] & 0xFF) << 16 | (data[2] & 0xFF) << 8 | (data[3] & 0xFF);
    }

    /**
     * The index of the name among the device's record stores, or -1.
     */
    public static int findRecord(String name) {
        // listRecordStores returns null when the MIDlet has no stores, which the loop condition
        // handles.
        String[] names = javax.microedition.rms.RecordStore.listRecordStores();
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public static void reset() {
        for (Enumeration e = open.elements(); e.hasMoreElements();) {
            try {
                ((javax.microedition.rms.RecordStore) e.nextElement()).closeRecordStore();
            } catch (Exception ex) {
            }
        }
        open.clear();
    }
}
