/**
 * The fonts by role.
 */
public final class Fonts {
    /**
     * Copied when Fonts first loads; a later change to Settings.defaultFont is not seen here.
     */
    public static Settings normal = Settings.defaultFont;
}
