import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The frames of a sprite. The game ships no sprite art: each frame is a blank placeholder box.
 */
public final class SpriteSet {
    public Image[] frames;

    public SpriteSet(int count, int size) {
        frames = new Image[count];
        for (int i = 0; i < count; i++) {
            // Each frame is a separate image.
            frames[i] = placeholder(size);
        }
    }

    static Image placeholder(int size) {
        // The new mutable image starts white, and only its outline is drawn, one pixel inside the
        // edges.
        Image image = Image.createImage(size, size);
        Graphics g = image.getGraphics();
        g.setColor(0xFFCC00);
        g.drawRect(0, 0, size - 1, size - 1);
        return image;
    }
}
