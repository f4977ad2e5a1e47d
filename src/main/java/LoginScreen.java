/**
 * Takes a character name and logs in at the server named by the JAD property Game-Server or the
 * system property game.server (socket://host:port).
 */
public final class LoginScreen extends GameMenu {
    /**
     * Takes a character name from its field. On the login key it shows the message box, then
     * connects and logs in on a new thread so the canvas loop keeps running. A failure shows the
     * lost-connection text with the server URL and an OK button. The first soft key, or a tap on
     * the field, opens the device keyboard.
     */
    public TextInput field = new TextInput();

    public LoginScreen() {
        field.title = Texts.name;
        field.visible = true;
        field.x = 20;
        field.width = Game.screenWidth - 40;
        field.y = Game.screenHeight / 3;
        leftKey = new Button(Texts.name, 1);
        centerKey = new Button(Texts.login, 0);
    }

    public static String serverUrl() {
        String url = MidletHost.midlet.getAppProperty("Game-Server");
        if (url == null) {
            url = System.getProperty("game.server");
        }
        // With neither property set, it falls back to a local socket on port 19128.
        return url != null ? url : "socket://localhost:19128";
    }

    public final void update() {
        if (GameState.pointerReleased && GameState.isPointerIn(field.x, field.y, field.width, 20)) {
            GameState.resetPointer();
            field.openKeyboard();
        }
    }

    public final void onEvent(int id) {
        // The name is trimmed first, so a blank or whitespace-only name makes the login key do
        // nothing.
        final String name = field.getText().trim();
        if (id == 1) {
            field.openKeyboard();
        } else if (name.length() > 0) {
            Game.messageBox.show();
            new Thread(new Runnable() {
                public void run() {
                    try {
                        SessionManager.getInstance().connect(serverUrl());
                        Service.getInstance().login(name);
                    } catch (Exception e) {
                        // Any exception from connecting or logging in ends here, and the message
                        // names the URL that was tried.
                        BotMenu.showMessage(new StringBuffer(Texts.lost).append(": ").append(serverUrl()).toString(), BotMenu.createButton(Texts.ok, 999));
                    }
                }
            }).start();
        }
    }

    public final void paint(ScaledGraphics g) {
        field.paint(g);
        super.paint(g);
    }
}
