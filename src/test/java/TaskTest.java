/*
 * Tests the automatic hunting tasks on the server's map 2. Every zone there holds three mobs of
 * types 1 and 2 at 45 HP each, 135 in all. logIn lowers nextMapDelay, and before each test
 * stopTask clears the task and moves the player to zone 1 and back to 0. Each move makes the
 * server resend that zone's map.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TaskTest {
    static Player me;

    @BeforeClass
    public static void logIn() throws Exception {
        me = TestGame.login("hunter");
        AccountData.nextMapDelay = 300;
    }

    @Before
    public void stopTask() {
        AccountData.currentTask = null;
        AccountStore.sleep(200);
        TestGame.server.command("go hunter 2 1");
        TestGame.await(() -> MapInfo.zoneId == 1);
        TestGame.server.command("go hunter 2 0");
        TestGame.await(() -> MapInfo.zoneId == 0);
    }

    /**
     * Sums current HP over the client's mobs of one type, so a drop shows that type was hit.
     */
    private static int hpOf(int type) {
        int hp = 0;
        for (int i = 0; i < MainScreen.mobs.size(); i++) {
            Mob mob = (Mob) MainScreen.mobs.elementAt(i);
            hp += mob.type == type ? mob.hp : 0;
        }
        return hp;
    }

    /**
     * After kill the client must come to map 0, where the server's revive command places players.
     * The task must then bring it back alive to map 2, zone 0.
     */
    private static void dieAndComeBack() {
        TestGame.server.command("kill hunter");
        TestGame.await(() -> MapInfo.mapId == 0);
        TestGame.await(() -> MapInfo.mapId == 2 && MapInfo.zoneId == 0 && !me.dead);
    }

    @Test
    public void massacreHuntsOnlyItsTypeAndComesBackAfterDeath() {
        TestGame.menu(2);
        MainScreen screen = MainScreen.getInstance();
        assertEquals("Tàn sát", screen.listTitle);
        // Picks the list entry by its name, so the test does not rely on the list order.
        MainScreen.selectedIndex = screen.listItems.indexOf("Sói");
        TestGame.press(5);
        assertEquals("Tàn sát Sói", AccountData.currentTask.toString());
        // Zone 0 holds types 1, 2, 1. The chosen type 2 must lose HP while type 1 keeps at least
        // what it had.
        int wolves = hpOf(2);
        int rabbits = hpOf(1);
        TestGame.await(() -> hpOf(2) < wolves);
        assertTrue(hpOf(1) >= rabbits);
        dieAndComeBack();
    }

    @Test
    public void autoWaitGoesBackToItsZone() {
        TestGame.menu(1);
        TestGame.server.command("go hunter 2 1");
        TestGame.await(() -> MapInfo.zoneId == 1);
        // Zone 1 also sums to 135, so this total is also the fresh total of zone 0. AutoWait must
        // return there and deal damage.
        int hp = hpOf(1) + hpOf(2);
        TestGame.await(() -> MapInfo.zoneId == 0 && hpOf(1) + hpOf(2) < hp);
    }

    @Test
    public void selfAttackCastsSkillsWhenOnAndComesBackAfterDeath() {
        Mob mob = null;
        for (int i = 0; i < MainScreen.mobs.size(); i++) {
            Mob m = (Mob) MainScreen.mobs.elementAt(i);
            // Keeps the last mob still at full HP as the target.
            mob = m.hp == m.maxHp ? m : mob;
        }
        for (int i = 0; i < 20; i++) {
            Player.walkTo(mob.x, mob.y);
        }
        AccountData.autoSkill = true;
        // A skill does 30: a fresh mob falls to 15 (a plain attack leaves 30).
        new SelfAttack().findTarget(me, 0, -1, null, false);
        AccountData.autoSkill = false;
        Mob target = mob;
        TestGame.await(() -> target.hp == 15);
        TestGame.menu(3);
        // From 135 in all, a total under 90 means more than 45 HP was dealt.
        TestGame.await(() -> hpOf(1) + hpOf(2) < 90);
        dieAndComeBack();
    }

    @Test
    public void huntModeAndZoneRules() {
        assertTrue(MapInfo.allowsAnyZone(1));
        assertFalse(MapInfo.allowsAnyZone(2));
        assertTrue(MapInfo.isSafeMap(0));
        Mob near = new Mob();
        Mob weak = new Mob();
        // Chained assignment: near sits at (10, 10) and weak at (100, 10), with 45 and 5 of 45 HP.
        near.x = near.y = weak.y = 10;
        weak.x = 100;
        near.hp = near.maxHp = weak.maxHp = 45;
        weak.hp = 5;
        MainScreen.mobs = new ObjectList();
        MainScreen.mobs.addElement(near);
        MainScreen.mobs.addElement(weak);
        AutoWait task = new AutoWait();
        Player self = new Player();
        // With the modes built from these arguments, the results are the near mob, the weak mob,
        // and the near mob again. A first argument of 15 finds nothing.
        assertSame(near, task.findTarget(self, -1, AutoTask.pickHuntMode(0, 0, false), null, false));
        assertSame(weak, task.findTarget(self, -1, AutoTask.pickHuntMode(0, 1, false), null, false));
        assertSame(near, task.findTarget(self, -1, AutoTask.pickHuntMode(0, 1, true), null, false));
        assertNull(task.findTarget(self, -1, AutoTask.pickHuntMode(15, 1, true), null, false));
    }

    @Test
    public void cursorEasesToTheTargetThenLetsGo() {
        Player player = new Player();
        TargetTracker tracker = new TargetTracker(player, new SpriteSet(3, 12));
        Mob mob = new Mob();
        mob.x = 100;
        mob.y = 116;
        player.targetMob = mob;
        tracker.lockTimer = 100;
        int gap = 200;
        // Each update must shrink the Manhattan distance to (100, 112) until targetMob is cleared.
        // currentX then returns to 0 while lockTimer stays positive.
        while (player.targetMob != null) {
            tracker.update();
            int next = Math.abs(100 - tracker.currentX) + Math.abs(112 - tracker.currentY);
            assertTrue(next < gap || player.targetMob == null);
            gap = next;
        }
        assertEquals(0, tracker.currentX);
        assertTrue(tracker.lockTimer > 0);
    }
}
