/*
 * Logs in as a player starting with 1000 coins and adds a raw socket client, ghost, that is no
 * bot. It lists BotA, BotC, ghost and BotB with a coin range of 100 to 200. The trade task started
 * over the waiting task must pay BotA and BotB within range, log that BotC is elsewhere and that
 * ghost failed, and return to waiting. Started from the task menu with an empty list, it ends with
 * no task.
 */
import static org.junit.Assert.*;

import java.io.DataOutputStream;
import java.net.Socket;

import org.junit.Test;

public class TradeTest {
    /**
     * Cuts the players line between "coins=" and " dead". The spaces around the name keep one name
     * from matching inside another.
     */
    private static int coins(String name) {
        String line = TestGame.server.command("players");
        line = line.substring(line.indexOf(" " + name + " "));
        return Integer.parseInt(line.substring(line.indexOf("coins=") + 6, line.indexOf(" dead")));
    }

    @Test
    public void givesListedBotsCoinsSkipsTheOthersAndReturnsToWaiting() throws Exception {
        Player me = TestGame.login("trader");
        // A player that is no bot gets the command but sends no invite.
        Socket ghost = new Socket("127.0.0.1", TestGame.server.port());
        DataOutputStream out = new DataOutputStream(ghost.getOutputStream());
        // Writes a login frame by hand: command 1, payload length 7, then the UTF name with its
        // 2-byte length and 5 bytes.
        out.writeByte(1);
        out.writeInt(7);
        out.writeUTF("ghost");
        TestGame.await(() -> MainScreen.findPlayer("ghost") != null);
        String[] bots = {"BotA", "BotC", "ghost", "BotB"};
        for (int i = 0; i < bots.length; i++) {
            AccountData.accounts.addElement(bots[i]);
            AccountData.botCoins.addElement(new Integer(0));
        }
        AccountData.minCoins = 100;
        AccountData.maxCoins = 200;
        TestGame.menu(1);
        AutoTask waiting = AccountData.currentTask;
        TestGame.menu(0);
        assertSame(waiting, AccountData.currentTask.previousTask);
        TestGame.await(() -> AccountData.currentTask == waiting);
        String log = TestGame.out.toString("UTF-8");
        assertTrue(log.contains("Không tìm thấy Ingame: BotC có trong map"));
        assertTrue(log.contains("Giao dịch với: ghost lỗi, chuyển bot tiếp theo"));
        assertTrue(log.contains("Đã auto hết ds bot, quay lại chờ lệnh"));
        int a = coins("BotA");
        int b = coins("BotB");
        assertTrue(a >= 100 && a <= 200 && b >= 100 && b <= 200);
        assertTrue(log.contains("Đã giao dịch xong Ingame: BotA với số xu: " + a));
        assertEquals(0, coins("BotC"));
        // The client paid exactly what the two bots received, out of its starting 1000.
        assertEquals(1000 - a - b, me.coins);
        // Started on its own, the task ends with no task.
        TestGame.menu(4);
        AccountData.accounts.removeAllElements();
        TestGame.menu(0);
        TestGame.await(() -> AccountData.currentTask == null);
        ghost.close();
    }
}
