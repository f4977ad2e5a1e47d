/*
 * Drives chat and popups in one client logged in once by logIn. The methods run in name order (a
 * to d) because they share the player, the open panels and the server's state. They cover sending
 * chat, stepping through multi-line bubbles, closing boxes by key, touch and timer, and the toast
 * queue's merging, cap and offset.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatTest {
    static Player me;

    @BeforeClass
    public static void logIn() throws Exception {
        me = TestGame.login("talker");
    }

    @Test
    public void aChatSendsOncePerSecondShowsOverThePlayerAndDeletes() {
        TestGame.menu(10);
        ChatPanel chat = ChatPanel.getInstance();
        assertTrue(chat.active);
        chat.chatBox.setText("xin chao");
        TestGame.press(12);
        // The server echoes chat to the whole zone, sender included, so a bubble over the own
        // player shows the line went out.
        TestGame.await(() -> me.speechBubble != null);
        chat.chatBox.setText("again");
        TestGame.press(12);
        // A second line sent right after the first is not taken, and the box keeps its text.
        assertEquals("again", chat.chatBox.getText());
        chat.chatBox.setText("a");
        TestGame.press(13);
        assertFalse(chat.active);
    }

    @Test
    public void bSeveralLinesStepWithNext() {
        // The escaped \n arrives as a backslash and an n; the server's say command turns it into a
        // line break, giving two lines.
        TestGame.server.command("say BotA one\\ntwo");
        TestGame.await(() -> SpeechBubble.current != null);
        SpeechBubble first = SpeechBubble.current;
        assertSame(first, MainScreen.findPlayer("BotA").speechBubble);
        // The first press replaces the bubble with the next line and removes the old one from
        // Effect.list. The second press leaves no bubble.
        TestGame.press(5);
        assertNotSame(first, SpeechBubble.current);
        assertFalse(Effect.list.contains(first));
        TestGame.press(5);
        assertNull(SpeechBubble.current);
    }

    @Test
    public void cBoxButtonsWorkByKeyAndTouchAndTheTimerCloses() {
        BotMenu.showMessage("hi", BotMenu.createButton("OK", 999));
        TestGame.press(5);
        assertNull(Game.activePopup);
        Game.inputBox.prompt("name", BotMenu.createButton("OK", 999), 0);
        // A touch near the bottom-right corner, with down and released both set at once, closes
        // the prompt.
        GameState.pointerX = Game.screenWidth - 10;
        GameState.pointerY = Game.screenHeight - 10;
        GameState.pointerDown = GameState.pointerReleased = true;
        TestGame.await(() -> Game.activePopup == null);
        Game.messageBox.setMessage("wait", null, null, null);
        Game.messageBox.timer = 5;
        Game.activePopup = Game.messageBox;
        TestGame.await(() -> Game.activePopup == null);
    }

    @Test
    public void dBannerDropsRepeatsMergesAndKeepsEleven() throws Exception {
        // Stops the game loop so that only this test calls tick. The 5000 ticks then drain
        // anything still queued.
        Display2.instance.running = false;
        AccountStore.sleep(200);
        ObjectList queue = (ObjectList) TestGame.field(ToastQueue.class, "queue");
        for (int i = 0; i < 5000; i++) {
            ToastQueue.tick();
        }
        assertEquals(0, queue.size());
        // The repeat is dropped, and the two lines sharing "Picked up" merge into one entry.
        ToastQueue.enqueue("Picked up apple", 10, Settings.defaultFont);
        ToastQueue.enqueue("Picked up apple", 10, Settings.defaultFont);
        ToastQueue.enqueue("Picked up pear", 10, Settings.defaultFont);
        assertEquals(1, queue.size());
        assertEquals("Picked up apple, pear", ((ChatMessage) queue.firstElement()).text);
        for (int i = 0; i < 15; i++) {
            ToastQueue.enqueue("n" + i, 10, Settings.defaultFont);
        }
        // Sixteen entries were queued; only the newest eleven remain, ending with n14.
        assertEquals(11, queue.size());
        assertEquals("n14", ((ChatMessage) queue.lastElement()).text);
        queue.removeAllElements();
        ToastQueue.enqueue("Picked up apple", 10, Settings.defaultFont);
        ToastQueue.tick();
        ToastQueue.tick();
        ToastQueue.enqueue("Picked up pear", 10, Settings.defaultFont);
        // Ticks until state leaves 0, at most 50 times. The merge must then leave offset two above
        // restOffset.
        for (int i = 0; i < 50 && (Integer) TestGame.field(ToastQueue.class, "state") == 0; i++) {
            ToastQueue.tick();
        }
        assertEquals((Integer) TestGame.field(ToastQueue.class, "restOffset") + 2, TestGame.field(ToastQueue.class, "offset"));
    }
}
