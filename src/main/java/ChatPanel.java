public final class ChatPanel implements CommandHandler {

    private static ChatPanel instance;
    public TextInput chatBox;
    public boolean active;
    public AudioListener listener;
    private long lastSendTime;
    public Button sendButton;
    public Button deleteButton;
    public Button centerButton;
    public String targetName;

    public static ChatPanel getInstance() {
        if (instance == null) {
            instance = new ChatPanel();
        }
        return instance;
    }

    protected ChatPanel() {
        active = false;
        lastSendTime = 0L;
        // Send raises command 8000 and Close raises command 8001 to onEvent.
        sendButton = new Button(Texts.send, this, 8000, 1, Game.screenHeight - GameMenu.buttonHeight + 1);
        deleteButton = new Button(Texts.closeText, this, 8001, Game.screenWidth - 53, Game.screenHeight - GameMenu.buttonHeight + 1);
        centerButton = null;
        chatBox = new TextInput();
        chatBox.name = "chat";
        chatBox.x = 16;
        chatBox.width = Display2.instance.getWidth() - 32;
        chatBox.y = GameMenu.barY + 2;
        chatBox.visible = true;
        chatBox.setBufferSize(40);
    }

    public final void openWithTarget(int maxLen, AudioListener listener, String name) {
        deleteButton.label = Texts.delete;
        targetName = name;
        chatBox.setMaxLength(maxLen);
        // The listener is stored and the panel opened only if the box already holds text and no
        // dialog is up. Title and maximum length are set regardless.
        if (!chatBox.getText().equals("") && Game.activePopup == null) {
            this.listener = listener;
            active = true;
        }
        chatBox.title = name;
    }

    public final void open(String name) {
        deleteButton.label = Texts.delete;
        targetName = name;
        // Opens whenever no dialog is shown, raising the keyboard on touch screens. The earlier
        // listener is kept.
        if (Game.activePopup == null) {
            active = true;
            if (Game.touchScreen) {
                chatBox.openKeyboard();
            }
        }
        chatBox.title = name;
    }

    public final void draw(ScaledGraphics g) {
        if (!active) {
            return;
        }
        chatBox.paint(g);
    }

    public final void onEvent(int command, Object arg) {
        switch (command) {
            case 8000:
                // Without a listener, Send does nothing.
                if (listener != null) {
                    long now = System.currentTimeMillis();
                    // At most one send per second. An early press is dropped and the text stays in
                    // the box.
                    if (now - lastSendTime < 1000L) {
                        return;
                    }
                    lastSendTime = now;
                    String inputText = chatBox.getText();
                    listener.onInput(inputText, targetName);
                    chatBox.setText("");
                    deleteButton.label = Texts.delete;
                }
                break;
            case 8001:
                // Deletes one character. The panel closes, and notifies the listener, only when
                // the box ends up empty.
                chatBox.deleteChar();
                if (chatBox.getText().equals("")) {
                    active = false;
                    if (listener != null) {
                        listener.onClose();
                    }
                }
                break;
        }
    }
}
