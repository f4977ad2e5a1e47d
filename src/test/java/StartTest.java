/*
 * Boots with no stored language and expects the language screen. There, slot 13 picks English,
 * stores 1 under indLanguage and goes to login. Showing the start screen again with frameCounter
 * reset must lead straight to login.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashGoesToLanguageThenLoginAndRemembersTheLanguage() throws Exception {
        TestGame.boot();
        assertEquals(-1, RecordStore.findRecord("indLanguage"));
        TestGame.await(() -> GameState.currentMenu == Game.languageScreen);
        TestGame.press(13);
        assertSame(Game.loginScreen, GameState.currentMenu);
        assertEquals(1, RecordStore.loadInt("indLanguage"));
        assertEquals("Send", Texts.send);
        // A later start: the splash finds the stored language and goes to login.
        Game.startScreen.show();
        FrameCounterTask.frameCounter = 0;
        TestGame.await(() -> GameState.currentMenu == Game.loginScreen);
    }
}
