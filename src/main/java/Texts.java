/**
 * The interface texts in the chosen language: 0 Vietnamese, 1 English.
 */
public final class Texts {
    public static int language;
    public static String send;
    public static String closeText;
    public static String delete;
    public static String next;
    public static String waitText;
    public static String ok;
    public static String login;
    public static String name;
    public static String lost;
    public static String yes;
    public static String no;
    public static String[] optionLabels = new String[7];
    /**
     * There is one row per language, indexed by language. In each row the first eleven entries
     * feed the named fields in order and the last seven become optionLabels.
     */
    private static final String[][] ALL = {
        {"Gửi", "Đóng", "Xoá", "Tiếp", "Xin chờ...", "OK", "Đăng nhập", "Tên nhân vật", "Mất kết nối", "Có", "Không",
         "trong", ": +", "tăng", "thêm", "giảm", ": -", "nhanh"},
        {"Send", "Close", "Delete", "Next", "Please wait...", "OK", "Log in", "Character name", "Connection lost", "Yes", "No",
         "for", ": +", "up", "plus", "down", ": -", "faster"}};

    /**
     * Must run after language is set. A value other than 0 or 1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void load() {
        String[] t = ALL[language];
        send = t[0];
        closeText = t[1];
        delete = t[2];
        next = t[3];
        waitText = t[4];
        ok = t[5];
        login = t[6];
        name = t[7];
        lost = t[8];
        yes = t[9];
        no = t[10];
        // Copies entries 11 to 17 into the existing seven-slot optionLabels array rather than
        // replacing the array.
        System.arraycopy(t, 11, optionLabels, 0, 7);
    }
}
