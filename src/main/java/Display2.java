/*
 * Drives the application from the canvas. run loops while running is true, each pass calling
 * Game.instance.update, then repainting, waiting for the paint and sleeping 50 ms, so there are at
 * most 20 ticks a second. Paint and the key and pointer callbacks go straight to Game.instance. An
 * exception from update or paint is printed and the loop keeps going.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * The canvas: runs the update and paint loop (20 per second) and hands paint, keys and pointer to
 * the Game.
 */
public final class Display2 extends Canvas implements Runnable {
    public static Display2 instance;
    public boolean running = true;

    public Display2() {
        instance = this;
        setFullScreenMode(true);
    }

    public static Displayable getScreen() {
        return instance;
    }

    public final void run() {
        while (running) {
            try {
                Game.instance.update();
            } catch (Exception e) {
                e.printStackTrace();
            }
            repaint();
            // serviceRepaints returns only after the pending paint has run, so each frame is drawn
            // before the next update changes the state.
            serviceRepaints();
            AccountStore.sleep(50L);
        }
    }

    protected final void paint(Graphics g) {
        try {
            Game.instance.paint(g);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final void keyPressed(int keyCode) {
        Game.instance.keyPressed(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        Game.instance.keyReleased(keyCode);
    }

    protected final void pointerPressed(int x, int y) {
        Game.instance.pointerPressed(x, y);
    }

    protected final void pointerDragged(int x, int y) {
        Game.instance.pointerDragged(x, y);
    }

    protected final void pointerReleased(int x, int y) {
        Game.instance.pointerReleased(x, y);
    }
}
