/**
 * Receives the id and parameter of a pressed Button.
 */
public interface CommandHandler {
    /**
     * arg is the button's param and may be null.
     */
    void onEvent(int command, Object arg);
}
