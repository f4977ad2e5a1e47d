import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/**
 * Boots the game in MicroEmulator's headless device (one JVM per test class), with the server
 * stand-in on a free loopback port.
 */
public final class TestGame {
    static GameServer server;

    static void boot() {
        server = GameServer.start(0);
        System.setProperty("game.server", "socket://127.0.0.1:" + server.port());
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "GameMidlet"});
        await(() -> Game.instance != null && GameState.currentMenu != null);
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            AccountStore.sleep(20);
        }
    }

    /** Boots, passes the language screen and logs in as the name. */
    static Player login(String name) {
        boot();
        await(() -> GameState.currentMenu == Game.languageScreen || GameState.currentMenu == Game.loginScreen);
        if (GameState.currentMenu == Game.languageScreen) {
            press(12);
        }
        await(() -> GameState.currentMenu == Game.loginScreen);
        Game.loginScreen.field.setText(name);
        press(5);
        await(() -> Player.inGame && GameState.currentMenu == MainScreen.getInstance());
        return Player.getMyPlayer();
    }

    /** Presses a key slot and waits until the game has taken it. */
    static void press(int slot) {
        GameState.keyPressed[slot] = true;
        await(() -> !GameState.keyPressed[slot]);
        AccountStore.sleep(100);
    }

    /** Opens the in-game menu and picks an entry. */
    static void menu(int entry) {
        press(12);
        MainScreen.selectedIndex = entry;
        press(5);
    }
}
