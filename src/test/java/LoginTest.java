/*
 * Logs in, checks the start map, a bot and three mobs, then holds key slot 6 until x passes 140
 * and waits for the server's list to show that x. Stopping the server must then end the game,
 * suspend the task and show login.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class LoginTest {
    @Test
    public void logsInWalksAndLeavesTheGameWhenTheServerStops() throws Exception {
        Player me = TestGame.login("alice");
        assertEquals(2, MapInfo.mapId);
        assertNotNull(MainScreen.findPlayer("BotA"));
        assertEquals(3, MainScreen.mobs.size());
        GameState.keyHeld[6] = true;
        TestGame.await(() -> me.x > 140);
        GameState.keyHeld[6] = false;
        AccountStore.sleep(200);
        TestGame.await(() -> TestGame.server.command("players").contains("alice map=2 zone=0 x=" + me.x + " "));
        AccountData.currentTask = new SelfAttack();
        AccountData.currentTask.init();
        TestGame.server.stop();
        TestGame.await(() -> !Player.inGame && AutoTask.isSuspended() && GameState.currentMenu == Game.loginScreen);
    }
}
