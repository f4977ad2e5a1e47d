/*
 * Persists two lists held in AccountData as two byte records through RecordStore and restores
 * them: account name strings, and integers in botCoins that share the same index positions.
 * saveLists writes each list as a count followed by its elements. loadLists reads the same layout
 * back, appends to the in-memory lists and prints each pair. indexOfAccount finds a name's
 * position, which is also the position of its entry in botCoins.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class AccountStore {
    /**
     * Any exception from Thread.sleep, including interruption, is caught and dropped, so the call
     * can return early with no sign of it.
     */
    public static void sleep(long msec) {
        try {
            Thread.sleep(msec);
        } catch (Exception e) {
        }
    }

    /**
     * Linear scan using equals that returns the first matching position, so with duplicates the
     * earliest wins; it returns -1 when the name is absent or the list is empty.
     */
    public static int indexOfAccount(String acc) {
        int i = 0;
        while (i < AccountData.accounts.size()) {
            if (((String) AccountData.accounts.elementAt(i)).equals(acc)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public static void saveLists() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        // Record layout is a 4-byte count, then each name as writeUTF output, which is a 2-byte
        // length plus modified UTF-8 bytes. Each record has its own try block, so a failure here
        // still lets the second record be written.
        try {
            dos.writeInt(AccountData.accounts.size());
            for (int i = 0; i < AccountData.accounts.size(); i++) {
                dos.writeUTF((String) AccountData.accounts.elementAt(i));
            }
            dos.flush();
            baos.flush();
            RecordStore.save("List_acc", baos.toByteArray());
        } catch (Exception e2) {
        }
        ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
        DataOutputStream dos2 = new DataOutputStream(baos2);
        try {
            dos2.writeInt(AccountData.botCoins.size());
            for (int i = 0; i < AccountData.botCoins.size(); i++) {
                dos2.writeInt(((Integer) AccountData.botCoins.elementAt(i)).intValue());
            }
            dos2.flush();
            baos2.flush();
            RecordStore.save("List_second", baos2.toByteArray());
        } catch (Exception e4) {
        }
    }

    public static void loadLists() {
        if (RecordStore.loadBytes("List_acc") != null) {
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(RecordStore.loadBytes("List_acc"));
                DataInputStream dis = new DataInputStream(bais);
                // The count must match what saveLists wrote. A short record throws inside the
                // loop, the catch ends reading, and any elements already read stay appended.
                int count = dis.readInt();
                for (int i = 0; i < count; i++) {
                    String acc = dis.readUTF();
                    AccountData.accounts.addElement(acc);
                }
                dis.close();
                bais.close();
            } catch (Exception e2) {
            }
        }
        if (RecordStore.loadBytes("List_second") != null) {
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(RecordStore.loadBytes("List_second"));
                DataInputStream dis = new DataInputStream(bais);
                int count = dis.readInt();
                for (int i = 0; i < count; i++) {
                    int coins = dis.readInt();
                    AccountData.botCoins.addElement(new Integer(coins));
                }
                dis.close();
                bais.close();
            } catch (Exception e4) {
            }
        }
        // Relies on the two lists being parallel by index, with botCoins at least as long as
        // accounts.
        for (int i = 0; i < AccountData.accounts.size(); i++) {
            System.out.println(new StringBuffer().append("ACC: ").append(AccountData.accounts.elementAt(i)).append(" SECOND: ").append(AccountData.botCoins.elementAt(i)).toString());
        }
    }
}
