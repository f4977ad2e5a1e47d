/*
 * Keeps one line of text capped at maxLength for a field drawn on the canvas. setText clears and
 * then refills through append, so every way in, the device keyboard included, obeys the cap.
 * openKeyboard puts a TextBox holding the current text on the display. Its OK command copies the
 * edited string back through setText and restores Display2.getScreen().
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * A one-line text box drawn on the game canvas. Typed keys reach it through Game; on a touch
 * screen openKeyboard edits it in the device's own TextBox.
 */
public final class TextInput implements CommandListener {
    public String name = "";
    public String title;
    public int x;
    public int y;
    public int width = 100;
    public boolean visible;
    // TextField constraint for the keyboard: 0 ANY, 2 NUMERIC.
    public int constraint;
    private StringBuffer text = new StringBuffer();
    private int maxLength = 40;
    private TextBox box;

    public final void setBufferSize(int size) {
        text.ensureCapacity(size);
    }

    public final void setMaxLength(int length) {
        maxLength = length;
    }

    public final String getText() {
        return text.toString();
    }

    public final void setText(String value) {
        text.setLength(0);
        append(value == null ? "" : value);
    }

    public final void append(String value) {
        // Takes only what still fits: with maxLength 40 and 38 characters held, appending "abcd"
        // adds "ab". setText turns null into empty before it calls this, but a direct call needs a
        // non-null value.
        text.append(value.substring(0, Math.min(value.length(), maxLength - text.length())));
    }

    public final void deleteChar() {
        if (text.length() > 0) {
            text.setLength(text.length() - 1);
        }
    }

    public final void openKeyboard() {
        // The box opens on the current text, limited to maxLength, with constraint as its input
        // mode. Without a title it shows name.
        box = new TextBox(title == null ? name : title, getText(), maxLength, constraint);
        box.addCommand(new Command("OK", Command.OK, 0));
        box.setCommandListener(this);
        Display.getDisplay(MidletHost.midlet).setCurrent(box);
    }

    public final void commandAction(Command command, Displayable displayable) {
        setText(box.getString());
        Display.getDisplay(MidletHost.midlet).setCurrent(Display2.getScreen());
    }

    public final void paint(ScaledGraphics g) {
        if (!visible) {
            return;
        }
        int h = Settings.textFont.lineHeight() + 2;
        if (title != null && title.length() > 0) {
            Settings.defaultFont.drawString(g, title, x, y - h, 0);
        }
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, h);
        g.setColor(0x000000);
        g.drawRect(x, y, width, h);
        String shown = getText();
        // Drops leading characters until the rest fits in width less 8, so a long text shows its
        // end, where the cursor sits.
        while (shown.length() > 0 && Settings.textFont.stringWidth(shown) > width - 8) {
            shown = shown.substring(1);
        }
        Settings.textFont.drawString(g, shown, x + 3, y + 2, 0);
        // Blinks the cursor: it is drawn during even half-second periods of the clock and left out
        // during odd ones.
        if (System.currentTimeMillis() / 500 % 2 == 0) {
            int cursorX = x + 4 + Settings.textFont.stringWidth(shown);
            g.drawLine(cursorX, y + 3, cursorX, y + h - 3);
        }
    }
}
