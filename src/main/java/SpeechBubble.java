public final class SpeechBubble extends Effect implements CommandHandler {

    private int bubbleWidth = 100;
    private int lifetime;
    private int offsetY;
    private String[] lines;
    private int screenX;
    private int screenY;
    private int heightOffset;
    private Player owner;
    private int lineIndex;
    private String[] allLines;
    public Button nextButton;
    public static SpeechBubble current;

    /**
     * One line shows a single bubble. Several lines show the first and chain the rest through a
     * Next button (command 8000), tracked in the static current, so a new chain replaces the old
     * one.
     */
    public static void show(String text, Player owner) {
        String[] lines = MathUtil.split(text, "\n", 0);
        SpeechBubble bubble;
        if (lines.length == 1) {
            create(lines[0], 1000, owner);
        } else {
            bubble = create(lines[0], 1000, owner);
            current = bubble;
            bubble.lineIndex = 0;
            current.allLines = lines;
            current.nextButton = new Button(Texts.next, current, 8000, null);
        }
    }

    public static SpeechBubble create(String text, int lifetime, Player owner) {
        SpeechBubble bubble = new SpeechBubble();
        // Text under 10 characters gets width 64, otherwise 100. A 128-wide screen forces 128
        // either way, and lines wrap at the width minus 10.
        if (text.length() < 10) {
            bubble.bubbleWidth = 64;
        }
        if (Game.screenWidth == 128) {
            bubble.bubbleWidth = 128;
        }
        bubble.lines = Settings.wrapFont.splitLines(text, bubble.bubbleWidth - 10);
        bubble.lifetime = lifetime;
        bubble.owner = owner;
        bubble.screenX = owner.x;
        bubble.screenY = owner.y;
        // Replacing owner.speechBubble makes tick remove the owner's previous bubble.
        owner.speechBubble = bubble;
        // offsetY falls by one per tick to 1, so the bubble slides down 6 pixels.
        bubble.offsetY = 7;
        Effect.list.addElement(bubble);
        return bubble;
    }

    public final void tick() {
        if (owner != null) {
            screenX = owner.x;
            screenY = owner.y;
            heightOffset = owner.height + 10;
        }
        if (lifetime > 0) {
            lifetime--;
        }
        if (offsetY > 1) {
            offsetY--;
        }
        // The bubble stays while lifetime is nonzero and it is still its owner's bubble. It goes
        // once lifetime reaches 0, the owner clears it or another replaces it.
        if ((owner == null || owner.speechBubble == null || owner.speechBubble == this) && (owner == null || owner.speechBubble != null) && lifetime != 0) {
            return;
        }
        Effect.drawList.removeElement(this);
        Effect.list.removeElement(this);
    }

    public final void draw(ScaledGraphics g) {
        int x = screenX;
        int y = screenY;
        g.setColor(0x00FFFFFF);
        // Box height is (lines + 1) * 12 + 1. For example, two lines give 37 pixels, drawn above
        // the owner's height plus 10.
        g.fillRoundRect((x - bubbleWidth / 2) - 1, ((y - heightOffset) - 15 + offsetY - lines.length * 12) - 10, bubbleWidth + 2, (lines.length + 1) * 12 + 1, 12, 12);
        g.setColor(0);
        g.drawRoundRect((x - bubbleWidth / 2) - 1, ((y - heightOffset) - 15 + offsetY - lines.length * 12) - 10, bubbleWidth + 1, (lines.length + 1) * 12, 12, 12);
        SpriteDrawer.draw(g, 941, (x - 3), ((y - heightOffset) - 15 + offsetY) + 2, 0, 17);
        for (int i = 0; i < lines.length; i++) {
            Settings.textFont.drawString(g, lines[i], x, ((y - heightOffset) - 15 + offsetY + (i * 12) - (lines.length * 12)) - 4, 2);
        }
    }

    public final void onEvent(int command, Object arg) {
        if (command == 8000) {
            // The next line gets the current bubble's remaining lifetime, not a fresh 1000. After
            // the last line, clearing the owner's bubble lets tick remove it.
            int lineIdx = current.lineIndex + 1;
            if (lineIdx >= current.allLines.length) {
                current.owner.speechBubble = null;
                current = null;
                return;
            }
            SpeechBubble bubble = create(current.allLines[lineIdx], current.lifetime, current.owner);
            bubble.lineIndex = lineIdx;
            bubble.allLines = current.allLines;
            bubble.nextButton = current.nextButton;
            current = bubble;
        }
    }
}
