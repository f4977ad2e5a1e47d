/**
 * Base soft-key menu that holds left, centre and right Button actions, makes itself GameState's
 * current menu, and maps key presses and pointer taps in a bottom strip to those actions. It also
 * paints the soft-key bar. Shared static layout values size the three tap areas, and
 * selectedButton records which area the pointer is over, for highlighting. While a popup, speech
 * bubble or chat panel is active, their buttons take over the hit areas and the painting.
 */
public class GameMenu {
    public static int barY;
    public static int buttonWidth;
    public static int buttonHeight;
    public static int selectedButton;
    public Button leftKey;
    public Button centerKey;
    public Button rightKey;

    static {
        initConstants();
    }

    private static void initConstants() {
        barY = Fonts.normal.height() + 8;
        buttonWidth = 70 * ScaledGraphics.scale;
        buttonHeight = 22;
        selectedButton = -1;
    }

    /**
     * Clears pending key and pointer state first so input from the previous screen does not fire
     * here, then hides the old current menu before replacing it.
     */
    public void show() {
        GameState.resetKeys();
        GameState.resetPointer();
        if (GameState.currentMenu != null) {
            GameState.currentMenu.hide();
        }
        GameState.currentMenu = this;
        Display2.instance.setFullScreenMode(true);
    }

    public void hide() {
    }

    /**
     * Replaces the initial height of 22 with 26 on touch screens or 24 otherwise; the tap areas in
     * isButtonPressed grow with it.
     */
    public static void updateButtonHeight() {
        if (Game.touchScreen) {
            buttonHeight = 26;
        } else {
            buttonHeight = 24;
        }
    }

    public void onEvent(int i) {
    }

    public void update() {
    }

    public void handleKeys() {
        // Key slot 5 is paired here with the centre key. Clearing the key flag and pointerReleased
        // consumes the input, so the action fires once per press or tap. The tap test looks at the
        // current menu's button, while the action runs this instance's.
        if (GameState.keyPressed[5] || isButtonPressed(GameState.currentMenu.centerKey)) {
            GameState.keyPressed[5] = false;
            selectedButton = -1;
            GameState.pointerReleased = false;
            if (centerKey != null) {
                centerKey.perform();
            }
        }
        if (GameState.keyPressed[12] || isButtonPressed(GameState.currentMenu.leftKey)) {
            GameState.keyPressed[12] = false;
            selectedButton = -1;
            GameState.pointerReleased = false;
            // While the chat panel is active, the left and right soft keys drive its buttons
            // instead of the menu keys.
            if (ChatPanel.getInstance().active) {
                if (ChatPanel.getInstance().sendButton != null) {
                    ChatPanel.getInstance().sendButton.perform();
                }
            } else if (leftKey != null) {
                leftKey.perform();
            }
        }
        if (GameState.keyPressed[13] || isButtonPressed(GameState.currentMenu.rightKey)) {
            GameState.keyPressed[13] = false;
            selectedButton = -1;
            GameState.pointerReleased = false;
            if (ChatPanel.getInstance().active) {
                if (ChatPanel.getInstance().deleteButton != null) {
                    ChatPanel.getInstance().deleteButton.perform();
                }
            } else if (rightKey != null) {
                rightKey.perform();
            }
        }
    }

    /**
     * Each area is buttonWidth wide and buttonHeight + 10 tall, starting 5 above the button; with
     * screenHeight 320 and buttonHeight 24 it spans y 291 to 325. Left starts at x 0, right at
     * screenWidth - buttonWidth, and centre at (screenWidth - buttonWidth) >> 1, which is 85 for a
     * width of 240 with buttonWidth 70. A true result needs both pointerDown and pointerReleased
     * set.
     */
    public static boolean isButtonPressed(Button button) {
        if (button == null) {
            return false;
        }
        // Buttons with their own area handle the hit test themselves
        if (button.width != 0 && button.height != 0) {
            return button.isTouched();
        }
        // With a popup open, selectedButton is set whenever the pointer is over the area of one of
        // the popup's present buttons, whichever button was asked about.
        if (Game.activePopup != null) {
            if (Game.activePopup.centerButton != null && GameState.isPointerIn((Game.screenWidth - buttonWidth) >> 1, Game.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
                selectedButton = 1;
                if (button == Game.activePopup.centerButton && GameState.pointerDown && GameState.pointerReleased) {
                    return true;
                }
            }
            if (Game.activePopup.leftButton != null && GameState.isPointerIn(0, Game.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
                selectedButton = 0;
                if (button == Game.activePopup.leftButton && GameState.pointerDown && GameState.pointerReleased) {
                    return true;
                }
            }
            if (Game.activePopup.rightButton != null && GameState.isPointerIn(Game.screenWidth - buttonWidth, Game.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
                selectedButton = 2;
                // Inside a dialog, the chat panel's delete button also counts as a hit on the right
                // area.
                if ((button == Game.activePopup.rightButton || button == ChatPanel.getInstance().deleteButton) && GameState.pointerDown && GameState.pointerReleased) {
                    return true;
                }
            }
        } else {
            if (button == GameState.currentMenu.leftKey && GameState.isPointerIn(0, Game.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
                selectedButton = 0;
                if (GameState.pointerDown && GameState.pointerReleased) {
                    return true;
                }
            }
            if (button == GameState.currentMenu.rightKey && GameState.isPointerIn(Game.screenWidth - buttonWidth, Game.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
                selectedButton = 2;
                if (GameState.pointerDown && GameState.pointerReleased) {
                    return true;
                }
            }
            // While a speech bubble is current, the centre area reports a press for any button
            // passed in.
            if ((button == GameState.currentMenu.centerKey || SpeechBubble.current != null) && GameState.isPointerIn((Game.screenWidth - buttonWidth) >> 1, Game.screenHeight - buttonHeight - 5, buttonWidth, buttonHeight + 10)) {
                selectedButton = 1;
                if (GameState.pointerDown && GameState.pointerReleased) {
                    return true;
                }
            }
        }
        return false;
    }

    public void paint(ScaledGraphics g) {
        // Undoes any translation left by earlier painting so the bar is drawn in screen
        // coordinates. The clip is one unit taller than the screen.
        g.translate(-g.translateX(), -g.translateY());
        g.setClip(0, 0, Game.screenWidth, Game.screenHeight + 1);
        Painter.paintSoftkeyBar(g);
        // The speech bubble's single next button comes first, then the chat panel's buttons; this
        // menu's own keys are painted only when there is no popup and no visible overlay.
        if (SpeechBubble.current != null) {
            Painter.paintSoftkeys(g, null, SpeechBubble.current.nextButton, null);
        } else if (ChatPanel.getInstance().active) {
            Painter.paintSoftkeys(g, ChatPanel.getInstance().sendButton, ChatPanel.getInstance().centerButton, ChatPanel.getInstance().deleteButton);
        } else if (Game.activePopup == null && !GameState.overlay.visible) {
            Painter.paintSoftkeys(g, leftKey, centerKey, rightKey);
        }
    }
}
