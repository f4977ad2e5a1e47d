/**
 * Panels and the soft key bar.
 */
public final class Painter {
    public static void drawPanel(int x, int y, int w, int h, ScaledGraphics g) {
        // Fills the rounded box first, then draws its outline on top.
        g.setColor(0x1E3250);
        g.fillRoundRect(x, y, w, h, 8, 8);
        g.setColor(0xC8B478);
        // w - 1 and h - 1 keep the outline inside the filled area, because drawRoundRect covers
        // one pixel more than the width and height it is given.
        g.drawRoundRect(x, y, w - 1, h - 1, 8, 8);
    }

    public static void paintSoftkeyBar(ScaledGraphics g) {
        g.setColor(0x101820);
        // The bar spans the full screen width across the last buttonHeight rows.
        g.fillRect(0, Game.screenHeight - GameMenu.buttonHeight, Game.screenWidth, GameMenu.buttonHeight);
    }

    public static void paintSoftkeys(ScaledGraphics g, Button left, Button center, Button right) {
        // Labels sit 4 below the bar's top: left aligned at x 4, centred on centerX, and right
        // aligned at screenWidth - 4, using alignments 0, 2 and 1. A null button is skipped.
        int y = Game.screenHeight - GameMenu.buttonHeight + 4;
        if (left != null) {
            Settings.defaultFont.drawString(g, left.label, 4, y, 0);
        }
        if (center != null) {
            Settings.defaultFont.drawString(g, center.label, Game.centerX, y, 2);
        }
        if (right != null) {
            Settings.defaultFont.drawString(g, right.label, Game.screenWidth - 4, y, 1);
        }
    }
}
