/**
 * Input and screen state. Key slots: 2 up, 8 down, 4 left, 6 right, 5 centre, 12 left soft key,
 * 13 right soft key. A pointer press counts once it is down and released.
 */
public final class GameState {
    /**
     * 14 slots, so index 13, the right soft key, fits.
     */
    public static boolean[] keyPressed = new boolean[14];
    // Arrow slots while their key is down.
    public static boolean[] keyHeld = new boolean[14];
    public static boolean pointerDown;
    public static boolean pointerReleased;
    public static int pointerX;
    public static int pointerY;
    public static GameMenu currentMenu;
    // Drawn over the whole screen when visible; nothing shows it yet.
    public static TextInput overlay = new TextInput();

    public static boolean isPointerIn(int x, int y, int w, int h) {
        // Edges are inclusive, so the box spans w + 1 by h + 1 points.
        return pointerX >= x && pointerX <= x + w && pointerY >= y && pointerY <= y + h;
    }

    /**
     * keyHeld is left alone, so an arrow still down keeps walking.
     */
    public static void resetKeys() {
        for (int i = 0; i < keyPressed.length; i++) {
            keyPressed[i] = false;
        }
    }

    public static void resetPointer() {
        pointerDown = false;
        pointerReleased = false;
    }
}
