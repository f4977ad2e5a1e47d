/**
 * First run: the left soft key picks Vietnamese (0), the right English (1); the choice is stored
 * as "indLanguage", the texts load in it and the login screen shows.
 */
public final class LanguageScreen extends GameMenu {

    public LanguageScreen() {
        leftKey = new Button("Tiếng Việt", 0);
        rightKey = new Button("English", 1);
    }

    public final void onEvent(int language) {
        Texts.language = language;
        RecordStore.save("indLanguage", language);
        Texts.load();
        // refresh rebuilds loginScreen, so it comes after Texts.load and before show; otherwise
        // the screen would keep the old language.
        Game.refresh();
        Game.loginScreen.show();
    }

    public final void paint(ScaledGraphics g) {
        Settings.defaultFont.drawString(g, "Ngôn ngữ / Language", Game.centerX, Game.screenHeight / 3, 2);
        super.paint(g);
    }
}
