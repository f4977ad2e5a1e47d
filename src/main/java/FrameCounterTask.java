public final class FrameCounterTask extends GameMenu {

    public static int frameCounter;

    public final void update() {
        // Post-increment means the switch happens on the seventh update. A stored language record
        // goes to login, otherwise to language selection.
        if (frameCounter++ > 5) {
            if (RecordStore.findRecord("indLanguage") >= 0) {
                Game.clearScreens();
                Game.loginScreen.show();
                return;
            }
            Game.clearScreens();
            Game.languageScreen.show();
        }
    }
}
