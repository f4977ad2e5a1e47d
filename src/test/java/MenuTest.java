/*
 * Exercises the in-game menu after one login: adding, listing and deleting bots, the settings
 * form, the next-map delay prompt and the language reset. Methods run in name order, so the z
 * test, which returns the client to the start and logs in again under another name, comes last.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    @BeforeClass
    public static void logIn() throws Exception {
        TestGame.login("alice");
    }

    /**
     * Menu entry 6 must open the shared input box. Slot 12 then confirms the typed name.
     */
    private static void addBot(String name) {
        TestGame.menu(6);
        assertSame(Game.inputBox, Game.activePopup);
        Game.inputBox.field.setText(name);
        TestGame.press(12);
    }

    @Test
    public void botsAreAddedListedDeletedAndKept() {
        addBot("BotA");
        addBot("BotB");
        TestGame.menu(5);
        MainScreen screen = MainScreen.getInstance();
        assertEquals("Danh sách Bot", screen.listTitle);
        // The list numbers from 0, so the second bot added appears at index 1 as "1. BotB".
        assertEquals("1. BotB", screen.listItems.elementAt(1));
        // Confirming on the open list closes it and removes one bot, with its coin entry, from
        // both parallel lists.
        TestGame.press(12);
        assertFalse(MainScreen.listOpen);
        assertEquals(1, AccountData.accounts.size());
        assertEquals(1, AccountData.botCoins.size());
        // Clearing both lists in memory and reloading them proves the deletion was stored.
        AccountData.accounts.removeAllElements();
        AccountData.botCoins.removeAllElements();
        AccountStore.loadLists();
        assertEquals("BotB", AccountData.accounts.elementAt(0));
    }

    @Test
    public void settingsFormSavesNumbersOnly() throws Exception {
        SettingsForm form = new SettingsForm();
        Command save = (Command) TestGame.field(form, "saveCommand");
        ((TextField) form.get(0)).setString("500");
        ((TextField) form.get(1)).setString("50");
        ((TextField) form.get(2)).setString("boss");
        form.commandAction(save, form);
        // Keeps the record written by the first save for the comparison below.
        byte[] saved = RecordStore.loadBytes("Setting_Bot");
        ((TextField) form.get(1)).setString("");
        // A blank second field must block the save, so the stored bytes stay as they were.
        form.commandAction(save, form);
        assertArrayEquals(saved, RecordStore.loadBytes("Setting_Bot"));
        // Zeroing the fields first proves the loaded values come from the stored record.
        AccountData.maxCoins = AccountData.minCoins = 0;
        SettingsForm.loadSettings();
        assertEquals(500, AccountData.maxCoins);
        assertEquals(50, AccountData.minCoins);
        assertEquals("boss", AccountData.controllerName);
    }

    @Test
    public void nextMapSpeedKeepsTheOldValueForText() {
        TestGame.menu(7);
        assertEquals("1000", Game.inputBox.field.getText());
        Game.inputBox.field.setText("2500");
        TestGame.press(12);
        TestGame.menu(7);
        // Text that is not a number keeps 2500, both in memory and in the nmSleep record.
        Game.inputBox.field.setText("fast");
        TestGame.press(12);
        assertEquals(2500L, AccountData.nextMapDelay);
        assertEquals("2500", RecordStore.loadString("nmSleep"));
    }

    @Test
    public void zLanguageResetGoesBackToTheStart() {
        TestGame.menu(9);
        // Entry 9 stores language 0 and applies it at once.
        assertEquals(0, RecordStore.loadInt("indLanguage"));
        assertEquals(0, Texts.language);
        TestGame.await(() -> GameState.currentMenu == Game.loginScreen);
        Game.loginScreen.field.setText("alice2");
        TestGame.press(5);
        TestGame.await(() -> GameState.currentMenu == MainScreen.getInstance());
    }
}
