/**
 * The chat panel's listener: a sent text with its target, and the panel closing.
 */
public interface AudioListener {
    /**
     * A null or empty target means a public line in MainScreen.onInput.
     */
    void onInput(String text, String target);

    void onClose();
}
