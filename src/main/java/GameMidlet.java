import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: loads the stored language, bot lists and settings, then starts the canvas loop on
 * the splash screen, and the task runner.
 */
public final class GameMidlet extends MIDlet {

    protected final void startApp() {
        // startApp runs again after a pause. The canvas and threads already exist, so the canvas
        // is only shown again.
        if (Display2.instance != null) {
            Display.getDisplay(this).setCurrent(Display2.instance);
            return;
        }
        MidletHost.midlet = this;
        // A negative stored value becomes 0, Vietnamese.
        Texts.language = Math.max(0, RecordStore.loadInt("indLanguage"));
        Texts.load();
        AccountStore.loadLists();
        SettingsForm.loadSettings();
        String delay = RecordStore.loadString("nmSleep");
        if (delay != null) {
            // Long.parseLong throws NumberFormatException on a stored value that is not a number.
            AccountData.nextMapDelay = Long.parseLong(delay);
        }
        Display2 canvas = new Display2();
        Display.getDisplay(this).setCurrent(canvas);
        // Made after Display2, since the Game constructor reads Display2.instance's size.
        new Game();
        Game.startScreen.show();
        new Thread(canvas).start();
        AutoTask.startRunner();
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
        SessionManager.getInstance().close();
        Game.instance.shutdown();
    }
}
