/**
 * A character on the map; getMyPlayer() is the player's own. The static hunt settings have no
 * form: they keep their defaults.
 */
public final class Player {
    public static boolean inGame;
    public static Player myPlayer;
    public static int supplies;
    public static int huntRange;
    public static int huntPriority;
    public static boolean huntFilter;
    public static boolean autoBuy;
    public int id;
    public String name;
    public int x;
    public int y;
    public int width = 14;
    public int height = 24;
    public int coins;
    public boolean dead;
    public SpeechBubble speechBubble;
    public Mob targetMob;
    public Player targetChar;
    public Object pendingTarget;
    public boolean autoMode;
    public TargetTracker tracker;

    public static Player getMyPlayer() {
        return myPlayer;
    }

    public static int getSupplyCount() {
        return supplies;
    }

    /**
     * One step of at most 16 on each axis toward (x, y); the server is told the new position.
     */
    public static void walkTo(int x, int y) {
        // Needs the own player that the login answer sets.
        Player me = myPlayer;
        // Each axis is clamped to ±16. From (0,0) toward (40,-5), the player moves to (16,-5).
        me.x += Math.max(-16, Math.min(16, x - me.x));
        me.y += Math.max(-16, Math.min(16, y - me.y));
        // Sent on every step, so the server sees each position along the way.
        Service.getInstance().move(me.x, me.y);
    }

    public final void clearTarget() {
        targetMob = null;
        targetChar = null;
    }

    /**
     * Once the cursor lets go, a task that waits for the game goes on.
     */
    public final void resumeAuto() {
        // Only while in game, so a task suspended by a lost connection waits until the next map
        // answer.
        if (AutoTask.isSuspended() && inGame) {
            AutoTask.resume(false);
        }
    }
}
