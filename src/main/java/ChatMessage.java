/**
 * A banner line: its text, the font it is drawn in and how many ticks it holds.
 */
public final class ChatMessage {
    public String text;
    public Settings font;
    /**
     * Ticks the line holds; nothing in this class counts it down.
     */
    public int duration;

    public ChatMessage(String text, Settings font, int duration) {
        this.text = text;
        this.font = font;
        this.duration = duration;
    }
}
