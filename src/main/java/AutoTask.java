/**
 * Base of the automation tasks. AccountData.currentTask runs on its own thread (startRunner),
 * so a task may sleep. mapId and zoneId hold the map and zone a task keeps to; anyZone skips the
 * zone check.
 */
public abstract class AutoTask {
    public static boolean paused;
    static boolean suspended;
    public int mapId;
    public int zoneId;
    public boolean anyZone;
    public int posX;
    public int posY;
    public AutoTask previousTask;
    /**
     * -1 means no target, so hunt picks a new one.
     */
    private int targetId = -1;
    private Mob lastMob;
    private long lastMove;
    private long lastAttack;
    private long lastSkill;

    public void init() {
        anyZone = false;
        posX = -1;
        posY = -1;
        targetId = -1;
    }

    protected abstract void update();

    /**
     * Polls every 100 ms on a thread of its own. With no task or no own player it does nothing,
     * and an exception in update is printed and the loop goes on.
     */
    public static void startRunner() {
        new Thread(new Runnable() {
            public void run() {
                while (true) {
                    // Read once per pass, so a task set or cleared from the screen thread cannot
                    // change under this update.
                    AutoTask task = AccountData.currentTask;
                    if (task != null && Player.getMyPlayer() != null) {
                        try {
                            task.update();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    AccountStore.sleep(100L);
                }
            }
        }).start();
    }

    public static boolean isSuspended() {
        return suspended;
    }

    public static void resume(boolean notify) {
        suspended = false;
        if (notify && AccountData.currentTask != null) {
            MainScreen.showNotice(new StringBuffer("Tiếp tục: ").append(AccountData.currentTask).toString());
        }
    }

    public final void setTargetId(int id) {
        targetId = id;
    }

    /**
     * Hunt mode bits: bit 0 only unhurt mobs, bit 1 weakest first (else nearest), from bit 2 the
     * greatest distance (0 = any).
     */
    public static int pickHuntMode(int range, int priority, boolean filter) {
        // Example: pickHuntMode(30, 1, true) = 30 << 2 | 2 | 1 = 123, which keeps to mobs within
        // 30, unhurt ones only, weakest first.
        return range << 2 | (priority > 0 ? 2 : 0) | (filter ? 1 : 0);
    }

    /**
     * Keeps to the target while it lives, else picks one; walks near it and attacks twice a
     * second. A type of -1 takes any mob.
     */
    protected final void hunt(int type, int mode) {
        Player me = Player.getMyPlayer();
        Mob mob = Service.mobById(targetId);
        // A gone or dead target is replaced; with no candidate the tick does nothing.
        if ((mob == null || mob.hp <= 0) && (mob = findTarget(me, type, mode, null, false)) == null) {
            return;
        }
        targetId = mob.id;
        // The player's target and lockTimer are set only on a change, so the lock restarts once
        // per new mob.
        if (mob != lastMob) {
            lastMob = mob;
            me.targetMob = mob;
            me.pendingTarget = mob;
            me.tracker.lockTimer = 40;
        }
        // Reach is 24 on each axis. Out of reach it walks, and attacks wait until it is close.
        if (Math.abs(mob.x - me.x) > 24 || Math.abs(mob.y - me.y) > 24) {
            Player.walkTo(mob.x, mob.y);
        } else if (System.currentTimeMillis() - lastAttack >= 500L) {
            lastAttack = System.currentTimeMillis();
            Service.getInstance().attack(mob.id, -1);
        }
    }

    /**
     * The living mob of the type (-1 any) that the mode ranks first, skipping the one that ignore
     * targets.
     */
    protected Mob findTarget(Player self, int type, int mode, Player ignore, boolean multi) {
        Mob best = null;
        int bestScore = 0;
        // A negative mode counts as 0: any distance, nearest first, hurt mobs too.
        mode = Math.max(mode, 0);
        for (int i = 0; i < MainScreen.mobs.size(); i++) {
            Mob m = (Mob) MainScreen.mobs.elementAt(i);
            int distance = Math.abs(m.x - self.x) + Math.abs(m.y - self.y);
            // Distance is dx + dy here, while hunt and castSkills test reach per axis.
            if (m.hp <= 0 || (type >= 0 && m.type != type) || (ignore != null && ignore.targetMob == m)
                    || (mode >> 2 > 0 && distance > mode >> 2) || ((mode & 1) != 0 && m.hp < m.maxHp)) {
                continue;
            }
            int score = (mode & 2) != 0 ? m.hp : distance;
            // Strict < keeps the earliest mob in the list on a tie.
            if (best == null || score < bestScore) {
                best = m;
                bestScore = score;
            }
        }
        return best;
    }

    public static Mob findNearestMob(int x, int y) {
        Mob best = null;
        for (int i = 0; i < MainScreen.mobs.size(); i++) {
            Mob m = (Mob) MainScreen.mobs.elementAt(i);
            if (m.hp > 0 && (best == null || Math.abs(m.x - x) + Math.abs(m.y - y) < Math.abs(best.x - x) + Math.abs(best.y - y))) {
                best = m;
            }
        }
        return best;
    }

    /**
     * Casts the known skills, once a second, at the nearest mob within reach: all of them when
     * multi, else the first.
     */
    protected final void castSkills(int mode, boolean multi) {
        Player me = Player.getMyPlayer();
        Mob mob = findNearestMob(me.x, me.y);
        if (mob == null || Math.abs(mob.x - me.x) > 24 || Math.abs(mob.y - me.y) > 24 || System.currentTimeMillis() - lastSkill < 1000L) {
            return;
        }
        // The one-second gap starts even when no skill is known.
        lastSkill = System.currentTimeMillis();
        // Without multi the loop stops after index 0; the list holds Integer skill ids.
        for (int i = 0; i < AccountData.skills.size() && (multi || i == 0); i++) {
            Service.getInstance().attack(mob.id, ((Integer) AccountData.skills.elementAt(i)).intValue());
        }
    }

    /**
     * Goes to the map and zone (any zone where the map has only one), waiting nextMapDelay
     * between moves; there, walks to (x, y) unless it is negative.
     */
    protected final void moveToMap(int map, int zone, int x, int y) {
        // Until map and zone match, a goTo is sent at most once per nextMapDelay.
        if (map != MapInfo.mapId || (zone != MapInfo.zoneId && !MapInfo.allowsAnyZone(map))) {
            if (System.currentTimeMillis() - lastMove >= AccountData.nextMapDelay) {
                lastMove = System.currentTimeMillis();
                Service.getInstance().goTo(map, zone);
            }
        } else if (x >= 0 && y >= 0) {
            Player.walkTo(x, y);
        }
    }

    /**
     * Asks to revive, at most once per nextMapDelay; the server puts the player on a safe map and
     * the task travels back.
     */
    protected final void handleDeath() {
        // Shares lastMove with moveToMap, so a revive also holds back the next map move.
        if (System.currentTimeMillis() - lastMove >= AccountData.nextMapDelay) {
            lastMove = System.currentTimeMillis();
            Service.getInstance().revive();
        }
    }

    /**
     * Buys one of each item on the buy list.
     */
    public static void startRestock() {
        // Sends every request in one pass without waiting between them.
        for (int i = 0; i < AccountData.buyList.size(); i++) {
            Service.getInstance().buyItem(((Integer) AccountData.buyList.elementAt(i)).intValue());
        }
    }
}
