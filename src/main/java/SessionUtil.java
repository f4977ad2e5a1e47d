/**
 * Clears what the previous view leaves behind before a panel opens: the popup, held keys and the
 * pointer.
 */
public final class SessionUtil {
    /**
     * Call this before a panel opens so that a key or tap meant for the old view does not act on
     * it.
     */
    public static void reset() {
        Game.activePopup = null;
        GameState.resetKeys();
        GameState.resetPointer();
    }
}
