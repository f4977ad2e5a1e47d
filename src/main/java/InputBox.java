/**
 * Asks for one line of text: the given button takes it, Close (BotMenu 999) drops it. Touching the
 * field opens the device keyboard.
 */
public final class InputBox extends Popup {
    public TextInput field = new TextInput();
    private String title;

    public InputBox() {
        field.visible = true;
        field.x = 30;
        field.width = Game.screenWidth - 60;
        field.y = Game.screenHeight / 2;
    }

    /**
     * Type 1 asks for a number.
     */
    public final void prompt(String title, Button button, int type) {
        this.title = title;
        field.setText("");
        field.constraint = type == 1 ? 2 : 0;
        // The buttons are replaced on each prompt, so the reused box keeps none from the last one.
        centerButton = null;
        leftButton = button;
        rightButton = BotMenu.createButton(Texts.closeText, 999);
        leftButton.x = Game.screenWidth / 2 - 80;
        rightButton.x = Game.screenWidth / 2 + 10;
        // Both buttons sit 26 above the bottom, starting at centre - 80 and centre + 10.
        leftButton.y = rightButton.y = Game.screenHeight - 26;
        Game.activePopup = this;
    }

    public final void paint(ScaledGraphics g) {
        Painter.drawPanel(20, field.y - 30, Game.screenWidth - 40, 60, g);
        Settings.defaultFont.drawString(g, title, Game.centerX, field.y - 24, 2);
        field.paint(g);
        super.paint(g);
    }

    public final void update() {
        // The touch area is 20 high from field.y; the release is cleared so super.update does not
        // read it again.
        if (GameState.pointerReleased && GameState.isPointerIn(field.x, field.y, field.width, 20)) {
            GameState.resetPointer();
            field.openKeyboard();
        }
        super.update();
    }
}
