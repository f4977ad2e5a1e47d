import javax.microedition.midlet.MIDlet;

/**
 * The running MIDlet and what only it can do.
 */
public final class MidletHost {
    public static MIDlet midlet;

    public static void openUrl(String url) {
        // Any failure is only printed, including a midlet that was never set.
        try {
            midlet.platformRequest(url);
        } catch (Exception e) {
            System.out.println(new StringBuffer("Cannot open ").append(url).toString());
        }
    }
}
