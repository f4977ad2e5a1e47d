/*
 * Checks server-pushed notices in one logged-in client, in name order. The tests cover an
 * item-detail message box, the detail-line parser, an SMS the player confirms, and a linked notice
 * that stops both the session and the display loop. shown reads the message box's private lines
 * array by reflection.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NoticeTest {
    @BeforeClass
    public static void logIn() throws Exception {
        TestGame.login("reader");
    }

    private static String shown() throws Exception {
        return String.join(" ", (String[]) TestGame.field(Game.messageBox, "lines"));
    }

    @Test
    public void aItemDetailsShowInAMessageBox() throws Exception {
        TestGame.server.command("item reader");
        TestGame.await(() -> Game.activePopup == Game.messageBox);
        assertTrue(shown().startsWith("Kiếm gỗ Kiếm luyện tập c0Sức"));
        TestGame.press(5);
        assertNull(Game.activePopup);
    }

    @Test
    public void bDetailsOfEachTypeAndBadLines() {
        ItemInfo item = new ItemInfo();
        // Each line is name,kind,value,count. The kind picks the wording, values are grouped in
        // threes (1500 gives 1.500), and a kind of 9 shows only the name. The "bad" line, the
        // empty line and the line with a non-numeric kind add nothing.
        item.parseDetails("A,0,1500,2\nB,1,3,1\nC,2,4,1\nD,3,5,1\nE,4,6,1\nF,5,7,1\nG,9,8,1\nbad\n\nH,x,1,1");
        assertEquals("c0A: + 1.500 trong 2\nc1B tăng 3 trong 1\nc2C thêm 4 trong 1\nc1D giảm 5 trong 1\n"
                + "c1E: - 6 trong 1\nc2F nhanh 7 trong 1\nG\n", item.details);
    }

    private static void sms(String outbox, String result) throws Exception {
        // The sms.outbox property gives the file the SMS is written to. The second call points
        // below a regular file, where nothing can be created, and expects the failure text.
        System.setProperty("sms.outbox", outbox);
        TestGame.server.command("sms reader 8085 hello there");
        TestGame.await(() -> Game.activePopup == Game.messageBox);
        // Slot 12 accepts the send prompt. The wait then retries until a message box holds the
        // result text, treating a failed read as not yet.
        TestGame.press(12);
        TestGame.await(() -> {
            try {
                return Game.activePopup == Game.messageBox && shown().contains(result);
            } catch (Exception e) {
                return false;
            }
        });
        TestGame.press(5);
    }

    @Test
    public void cSmsIsAskedForSentAndReported() throws Exception {
        File outbox = File.createTempFile("sms", ".txt");
        sms(outbox.getPath(), "thành công");
        assertEquals("SMS to sms://8085: hello there\n", new String(Files.readAllBytes(outbox.toPath()), "UTF-8"));
        sms(outbox.getPath() + "/none", "thất bại");
    }

    @Test
    public void dNoticeLinkEndsTheSessionAndTheGame() {
        TestGame.server.command("notice http://localhost/update Có bản mới");
        TestGame.await(() -> Game.activePopup == Game.messageBox);
        TestGame.press(5);
        TestGame.await(() -> !SessionManager.getInstance().running && !Display2.instance.running);
    }
}
