/*
 * Abstract base for screens: a subclass supplies painting, a per-frame update and handling of key
 * presses, key releases and pointer press, drag and release.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Screen {
   protected abstract void paint(Graphics g);

   protected abstract void update();

   protected abstract void keyPressed(int keyCode);

   protected abstract void keyReleased(int keyCode);

   protected abstract void pointerPressed(int x, int y);

   protected abstract void pointerDragged(int x, int y);

   protected abstract void pointerReleased(int x, int y);

}
