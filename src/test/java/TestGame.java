import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/**
 * Boots the game in MicroEmulator's headless device (one JVM per test class), with the server
 * stand-in on a free loopback port, and plays it through its keys.
 */
public final class TestGame {
    static GameServer server;
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    static void boot() throws Exception {
        final PrintStream console = System.out;
        // All output is copied into out so tests can search the game's log, and it is still
        // printed to the console.
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                out.write(b);
                console.write(b);
            }
        }, true, "UTF-8"));
        // Port 0 gives a free port. The property must be set before the MIDlet starts so the game
        // connects to it.
        server = GameServer.start(0);
        System.setProperty("game.server", "socket://127.0.0.1:" + server.port());
        // A memory record store lets every JVM start with nothing stored.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "GameMidlet"});
        await(() -> Game.instance != null && GameState.currentMenu != null);
    }

    static void await(BooleanSupplier condition) {
        // Each wait allows 20 seconds, checking every 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            AccountStore.sleep(20);
        }
    }

    /** Boots, passes the language screen and logs in as the name. */
    static Player login(String name) throws Exception {
        boot();
        await(() -> GameState.currentMenu == Game.languageScreen);
        // Key 12 keeps language 0, whose texts the other tests expect.
        press(12);
        Game.loginScreen.field.setText(name);
        press(5);
        await(() -> Player.inGame && GameState.currentMenu == MainScreen.getInstance());
        return Player.getMyPlayer();
    }

    /** Presses a key slot and waits until the game has taken it. */
    static void press(int slot) {
        // The game clears the flag when it takes the key. The extra 100 ms lets the result settle.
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

    static Object field(Object target, String name) throws Exception {
        // A Class target reads a static field, which needs no instance.
        Class type = target instanceof Class ? (Class) target : target.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target instanceof Class ? null : target);
    }
}
