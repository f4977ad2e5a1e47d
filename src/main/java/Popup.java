/**
 * A box over the screen with up to three buttons, pressed by the soft keys (12 left, 5 centre,
 * 13 right) or by touch.
 */
public abstract class Popup {
    public Button leftButton;
    public Button centerButton;
    public Button rightButton;

    public void paint(ScaledGraphics g) {
        paintButton(leftButton, g);
        paintButton(centerButton, g);
        paintButton(rightButton, g);
    }

    private static void paintButton(Button button, ScaledGraphics g) {
        if (button != null) {
            // Each button is a 70 by 22 panel at the button's own x and y, so x + 35 centres the
            // label across that width.
            Painter.drawPanel(button.x, button.y, 70, 22, g);
            Settings.defaultFont.drawString(g, button.label, button.x + 35, button.y + 4, 2);
        }
    }

    public void update() {
        // At most one button fires per update, checked in the order left, centre, right. Each
        // button is tied to its own soft key index.
        if (GameState.keyPressed[12] || GameMenu.isButtonPressed(leftButton)) {
            press(leftButton, 12);
        } else if (GameState.keyPressed[5] || GameMenu.isButtonPressed(centerButton)) {
            press(centerButton, 5);
        } else if (GameState.keyPressed[13] || GameMenu.isButtonPressed(rightButton)) {
            press(rightButton, 13);
        }
    }

    private static void press(Button button, int key) {
        // Clearing the key and the pointer flag consumes the press, so it does not fire again on
        // the next update, even when the slot has no button.
        GameState.keyPressed[key] = false;
        GameState.pointerReleased = false;
        if (button != null) {
            button.perform();
        }
    }
}
