/**
 * Holds one global on/off switch, true by default, that any code can read or change.
 */
public final class FeatureFlags {
   public static boolean enabled = true;

}
