import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A drawing font: a device font and a colour. A line that starts with cN (N a digit) is drawn in
 * colour N; c0 is the font's own colour.
 */
public final class Settings {
    public static Settings defaultFont = new Settings(0xFFFFFF);
    public static Settings textFont = new Settings(0);
    public static Settings wrapFont = textFont;
    /**
     * Index 0 is never looked up, because c0 keeps the font's own colour.
     */
    private static final int[] COLORS = {-1, 0x33DD33, 0xFFAA00, 0x44AAFF, 0xFF4444};
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int color;

    public Settings(int color) {
        this.color = color;
    }

    public final int height() {
        return font.getHeight();
    }

    public final int lineHeight() {
        return font.getHeight() + 2;
    }

    private static int colorIndex(String text) {
        // Only c followed by a digit from 0 to 4, one per COLORS entry, counts as a marker. "c9"
        // or "cat" stays plain text.
        if (text.length() > 1 && text.charAt(0) == 'c' && text.charAt(1) >= '0' && text.charAt(1) < '0' + COLORS.length) {
            return text.charAt(1) - '0';
        }
        return -1;
    }

    public final int stringWidth(String text) {
        // The marker is not measured. The device width is divided by scale to give logical units.
        return font.stringWidth(colorIndex(text) < 0 ? text : text.substring(2)) / ScaledGraphics.scale;
    }

    /**
     * Align 0 is left, 1 right and 2 centred on x; y is the top of the line.
     */
    public final void drawString(ScaledGraphics g, String text, int x, int y, int align) {
        int index = colorIndex(text);
        // c0 takes this font's colour like unmarked text, but its marker is still stripped.
        g.setColor(index > 0 ? COLORS[index] : color);
        if (index >= 0) {
            text = text.substring(2);
        }
        g.graphics.setFont(font);
        int anchor = align == 2 ? Graphics.HCENTER : (align == 1 ? Graphics.RIGHT : Graphics.LEFT);
        // Logical positions are scaled here, but the font itself is not scaled.
        g.graphics.drawString(text, x * ScaledGraphics.scale, y * ScaledGraphics.scale, anchor | Graphics.TOP);
    }

    /**
     * Breaks the text at its newlines and wraps each part at spaces to fit the width.
     */
    public final String[] splitLines(String text, int width) {
        ObjectList lines = new ObjectList();
        String[] parts = MathUtil.split(text, "\n", 0);
        for (int i = 0; i < parts.length; i++) {
            // An empty part still adds a line, so "a\n\nb" gives three lines.
            String line = "";
            String[] words = MathUtil.split(parts[i], " ", 0);
            for (int j = 0; j < words.length; j++) {
                String next = line.length() == 0 ? words[j] : new StringBuffer(line).append(' ').append(words[j]).toString();
                // Lines never break inside a word, so a word wider than the width alone overflows
                // on its own line.
                if (line.length() > 0 && stringWidth(next) > width) {
                    lines.addElement(line);
                    next = words[j];
                }
                line = next;
            }
            lines.addElement(line);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
