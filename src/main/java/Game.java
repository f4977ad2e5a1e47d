/*
 * Routes each canvas tick, paint and input event, and keeps the screen size in scaled units.
 * update ticks the toast queue, then gives the tick to the open popup if there is one, or else to
 * the current menu's update and handleKeys, and finally drops a finished pointer release. paint
 * clears the screen, then draws the current menu, the chat panel, the popup and the toasts in that
 * order, so each layer covers the ones before it. Device key codes become GameState slots, and
 * typed characters go to whichever text field is active. LanguageScreen calls refresh after
 * loading a new language, so the rebuilt screens take the new texts.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The game: screen size, the popup over the current screen, and the screens before the game.
 * Each tick the popup, or else the current screen, takes the input.
 */
public final class Game extends Screen {
    public static Game instance;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static boolean simpleUi;
    public static boolean touchScreen;
    public static Popup activePopup;
    public static MessageBox messageBox;
    public static InputBox inputBox;
    public static FrameCounterTask startScreen;
    public static LoginScreen loginScreen;
    public static LanguageScreen languageScreen;
    private ScaledGraphics scaled = new ScaledGraphics();

    public Game() {
        instance = this;
        // Sizes are in scaled units: with a scale of 2, a 240-pixel-wide canvas gives screenWidth
        // 120 and centerX 60.
        screenWidth = Display2.instance.getWidth() / ScaledGraphics.scale;
        screenHeight = Display2.instance.getHeight() / ScaledGraphics.scale;
        centerX = screenWidth / 2;
        touchScreen = Display2.instance.hasPointerEvents();
        GameMenu.updateButtonHeight();
        refresh();
    }

    /**
     * Makes the boxes and start screens anew, in the current language, and restarts the splash.
     */
    public static void refresh() {
        FrameCounterTask.frameCounter = 0;
        messageBox = new MessageBox();
        inputBox = new InputBox();
        startScreen = new FrameCounterTask();
        loginScreen = new LoginScreen();
        languageScreen = new LanguageScreen();
    }

    public static void closePopup() {
        activePopup = null;
        // Clearing the pressed keys stops the key that closed the popup from also acting on the
        // screen underneath.
        GameState.resetKeys();
    }

    public static void clearScreens() {
        activePopup = null;
        ChatPanel.getInstance().active = false;
        SpeechBubble.current = null;
        Effect.list.removeAllElements();
        Effect.drawList.removeAllElements();
    }

    public final void shutdown() {
        Display2.instance.running = false;
        AccountData.currentTask = null;
    }

    public static void drawIndicator(int x, int y, ScaledGraphics g) {
        g.setColor(0xFFCC00);
        // The square bobs by 0 to 3 units and moves one step every 150 ms: at 450 ms the offset is
        // 450 / 150 % 4 = 3.
        g.fillRect(x - 3, y - 3 + (int) (System.currentTimeMillis() / 150 % 4), 6, 6);
    }

    protected final void paint(Graphics g) {
        scaled.graphics = g;
        g.setColor(0x0A1420);
        // This clear draws on the raw Graphics, so the scaled sizes are multiplied back into
        // device pixels.
        g.fillRect(0, 0, screenWidth * ScaledGraphics.scale, screenHeight * ScaledGraphics.scale);
        if (GameState.currentMenu == startScreen) {
            drawIndicator(centerX, screenHeight / 2, scaled);
        }
        if (GameState.currentMenu != null) {
            GameState.currentMenu.paint(scaled);
        }
        ChatPanel.getInstance().draw(scaled);
        if (activePopup != null) {
            activePopup.paint(scaled);
        }
        ToastQueue.render(scaled);
    }

    protected final void update() {
        ToastQueue.tick();
        GameMenu menu = GameState.currentMenu;
        if (activePopup != null) {
            activePopup.update();
        } else if (menu != null) {
            menu.update();
            menu.handleKeys();
        }
        // A release is dropped at the end of the tick whether or not anything used it, so an
        // unused tap does not fire in a later tick.
        if (GameState.pointerReleased) {
            GameState.resetPointer();
        }
    }

    /**
     * Maps the negative key codes treated as arrows, fire and the soft keys to GameState slots,
     * and gives -1 for any other code so that it is ignored. For example, -3 goes to slot 4 (left)
     * and -7 to slot 13 (right soft key).
     */
    private static int keySlot(int keyCode) {
        switch (keyCode) {
            case -1:
                return 2;
            case -2:
                return 8;
            case -3:
                return 4;
            case -4:
                return 6;
            case -5:
                return 5;
            case -6:
                return 12;
            case -7:
                return 13;
        }
        return -1;
    }

    /**
     * Typed characters and BackSpace go to the open chat panel, input box or login field; on the
     * game screen a typed character opens the chat with it.
     */
    protected final void keyPressed(int keyCode) {
        ChatPanel chat = ChatPanel.getInstance();
        // Codes of 32 and above are typed characters and -8 is BackSpace. These return early and
        // never set a key slot.
        if (keyCode >= 32 || keyCode == -8) {
            // The open chat panel comes first, then the input box when it is the popup. The login
            // field counts only when no popup is open.
            TextInput input = chat.active ? chat.chatBox : activePopup == inputBox ? inputBox.field
                    : activePopup == null && GameState.currentMenu == loginScreen ? loginScreen.field : null;
            if (keyCode == -8 && chat.active) {
                // In chat, BackSpace goes through the panel's delete button instead of editing the
                // text field directly.
                chat.deleteButton.perform();
            } else if (keyCode == -8 && input != null) {
                input.deleteChar();
            } else if (input != null) {
                input.append(String.valueOf((char) keyCode));
            } else if (keyCode >= 32 && activePopup == null && GameState.currentMenu instanceof MainScreen && !MainScreen.listOpen) {
                chat.chatBox.setText(String.valueOf((char) keyCode));
                chat.openWithTarget(40, MainScreen.getInstance(), "");
            }
            return;
        }
        int slot = keySlot(keyCode);
        if (slot >= 0) {
            // keyPressed holds the press until something clears it, while keyHeld follows the key
            // until release. MainScreen walks from keyHeld.
            GameState.keyPressed[slot] = true;
            GameState.keyHeld[slot] = true;
        }
    }

    protected final void keyReleased(int keyCode) {
        int slot = keySlot(keyCode);
        if (slot >= 0) {
            GameState.keyHeld[slot] = false;
        }
    }

    protected final void pointerPressed(int x, int y) {
        // Pointer positions are divided by the scale so that hit tests use the same units as the
        // drawn layout.
        GameState.pointerX = x / ScaledGraphics.scale;
        GameState.pointerY = y / ScaledGraphics.scale;
        GameState.pointerDown = true;
    }

    protected final void pointerDragged(int x, int y) {
        GameState.pointerX = x / ScaledGraphics.scale;
        GameState.pointerY = y / ScaledGraphics.scale;
    }

    protected final void pointerReleased(int x, int y) {
        // The position is updated first, so hit tests use the point where the finger lifted.
        pointerDragged(x, y);
        GameState.pointerReleased = true;
    }
}
