import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class AccountStore {
    /**
     * If interrupted, it returns early without reporting it.
     */
    public static void sleep(long msec) {
        try {
            Thread.sleep(msec);
        } catch (Exception e) {
        }
    }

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

    /**
     * Two records are written: List_acc holds a count followed by UTF strings, and List_second
     * holds a count followed by ints. Each is saved on its own, so an error in one still lets the
     * other save.
     */
    public static void saveLists() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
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
            dos2.writeInt(AccountData.secondValues.size());
            for (int i2 = 0; i2 < AccountData.secondValues.size(); i2++) {
                dos2.writeInt(((Integer) AccountData.secondValues.elementAt(i2)).intValue());
            }
            dos2.flush();
            baos2.flush();
            RecordStore.save("List_second", baos2.toByteArray());
        } catch (Exception e4) {
        }
    }

    /**
     * Entries are appended to the existing vectors, so loading twice duplicates them. If a read
     * fails, the items read before the failure are kept.
     */
    public static void loadLists() {
        if (RecordStore.loadBytes("List_acc") != null) {
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(RecordStore.loadBytes("List_acc"));
                DataInputStream dis = new DataInputStream(bais);
                int cs1 = dis.readInt();
                for (int i = 0; i < cs1; i++) {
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
                ByteArrayInputStream bais2 = new ByteArrayInputStream(RecordStore.loadBytes("List_second"));
                DataInputStream dis2 = new DataInputStream(bais2);
                int cs2 = dis2.readInt();
                for (int i2 = 0; i2 < cs2; i2++) {
                    int type = dis2.readInt();
                    AccountData.secondValues.addElement(new Integer(type));
                }
                dis2.close();
                bais2.close();
            } catch (Exception e4) {
            }
        }
        // Relies on the two lists being parallel by index, with secondValues at least as long as
        // accounts.
        for (int i3 = 0; i3 < AccountData.accounts.size(); i3++) {
            System.out.println(new StringBuffer().append("ACC: ").append((String) AccountData.accounts.elementAt(i3)).append(" SECOND: ").append(((Integer) AccountData.secondValues.elementAt(i3)).intValue()).toString());
        }
    }
}
