/*
 * Caches one image per sprite id. The first time an id is drawn, it creates a size-6 placeholder
 * from SpriteSet for it, and every draw renders the whole image through ScaledGraphics.drawRegion
 * with the caller's transform and anchor.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Draws sprites by id; with no art shipped, each id gets a blank placeholder.
 */
public final class SpriteDrawer {
    private static Hashtable images = new Hashtable();

    public static void draw(ScaledGraphics g, int id, int x, int y, int transform, int anchor) {
        Image image = (Image) images.get(new Integer(id));
        if (image == null) {
            // Storing the placeholder means each id creates its image only once.
            image = SpriteSet.placeholder(6);
            images.put(new Integer(id), image);
        }
        drawTransformed(g, image, x, y, transform, anchor);
    }

    public static void drawTransformed(ScaledGraphics g, Image image, int x, int y, int transform, int anchor) {
        g.drawRegion(image, 0, 0, ScaledGraphics.imageWidth(image), ScaledGraphics.imageHeight(image), transform, x, y, anchor);
    }
}
