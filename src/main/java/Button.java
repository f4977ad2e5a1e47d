/**
 * A labelled command. With a handler its id and parameter go to handler.onEvent; without one the
 * id goes to the current screen's GameMenu.onEvent. A button with no size is hit through the soft
 * key bar (GameMenu.isButtonPressed).
 */
public final class Button {
    public String label;
    public int x;
    public int y;
    public int width;
    public int height;
    private CommandHandler handler;
    private int id;
    private Object param;

    public Button(String label, CommandHandler handler, int id, Object param) {
        this.label = label;
        this.handler = handler;
        this.id = id;
        this.param = param;
    }

    public Button(String label, CommandHandler handler, int id, int x, int y) {
        this(label, handler, id, null);
        this.x = x;
        this.y = y;
    }

    public Button(String label, int id) {
        this(label, null, id, null);
    }

    /**
     * The handler comes first; with neither a handler nor a current menu the press does nothing.
     */
    public final void perform() {
        if (handler != null) {
            handler.onEvent(id, param);
        } else if (GameState.currentMenu != null) {
            GameState.currentMenu.onEvent(id);
        }
    }

    /**
     * True only in the tick the pointer is released inside the box, edges included. A zero-size
     * box matches just its corner point.
     */
    public final boolean isTouched() {
        return GameState.pointerDown && GameState.pointerReleased && GameState.isPointerIn(x, y, width, height);
    }
}
