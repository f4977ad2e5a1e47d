/**
 * The current map and zone, and the server's table of maps: name, safe, number of zones.
 */
public final class MapInfo {
    /**
     * Stays -1 until the first map answer sets it.
     */
    public static int mapId = -1;
    public static int zoneId;
    public static String[] names = new String[0];
    public static boolean[] safe = new boolean[0];
    public static int[] zones = new int[0];

    /**
     * Ids outside the server's table count as not safe.
     */
    public static boolean isSafeMap(int id) {
        return id >= 0 && id < safe.length && safe[id];
    }

    /**
     * A map with a single zone: any zone of it will do.
     */
    public static boolean allowsAnyZone(int id) {
        return id >= 0 && id < zones.length && zones[id] <= 1;
    }
}
