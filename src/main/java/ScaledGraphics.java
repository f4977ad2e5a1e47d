import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Wraps a Graphics so callers work in logical units: positions and sizes are multiplied by scale
 * before drawing. The scale is static and shared by every instance.
 */
public final class ScaledGraphics {
    public Graphics graphics;
    public static int scale = 1;

    public ScaledGraphics(Graphics graphics2) {
        graphics = graphics2;
    }

    /**
     * Only the position is scaled; the image is drawn at its own pixel size and the anchor i3
     * passes through unchanged.
     */
    public final void drawImage(Image image, int i, int i2, int i3) {
        graphics.drawImage(image, i * scale, i2 * scale, i3);
    }

    public final void drawLine(int i, int i2, int i3, int i4) {
        graphics.drawLine(i * scale, i2 * scale, i3 * scale, i4 * scale);
    }

    public final void drawRect(int i, int i2, int i3, int i4) {
        graphics.drawRect(i * scale, i2 * scale, i3 * scale, i4 * scale);
    }

    /**
     * Source rectangle and destination are scaled, but transform i5 and anchor i8 are not, so
     * source coordinates are logical units too.
     */
    public final void drawRegion(Image image, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        graphics.drawRegion(image, i * scale, i2 * scale, i3 * scale, i4 * scale, i5, i6 * scale, i7 * scale, i8);
    }

    public final void drawRoundRect(int i, int i2, int i3, int i4, int i5, int i6) {
        graphics.drawRoundRect(i * scale, i2 * scale, i3 * scale, i4 * scale, i5 * scale, i6 * scale);
    }

    public final void fillRect(int i, int i2, int i3, int i4) {
        graphics.fillRect(i * scale, i2 * scale, i3 * scale, i4 * scale);
    }

    public final void fillRoundRect(int i, int i2, int i3, int i4, int i5, int i6) {
        graphics.fillRoundRect(i * scale, i2 * scale, i3 * scale, i4 * scale, i5 * scale, i6 * scale);
    }

    /**
     * Integer division: a device offset of 5 at scale 2 reads back as 2, so translating by its
     * negation leaves a residue of 1 pixel.
     */
    public final int translateX() {
        return graphics.getTranslateX() / scale;
    }

    public final int translateY() {
        return graphics.getTranslateY() / scale;
    }

    public final void setClip(int i, int i2, int i3, int i4) {
        graphics.setClip(i * scale, i2 * scale, i3 * scale, i4 * scale);
    }

    public final void setColor(int i) {
        graphics.setColor(i);
    }

    public final void translate(int i, int i2) {
        graphics.translate(i * scale, i2 * scale);
    }

    /**
     * Inverse of the scaling above: a 64-pixel-wide image at scale 2 reports 32.
     */
    public static int imageWidth(Image image) {
        return image.getWidth() / scale;
    }

    public static int imageHeight(Image image) {
        return image.getHeight() / scale;
    }

    /**
     * Always a full ellipse, from 0 to 360 degrees.
     */
    public final void drawArc(int i, int i2, int i3, int i4) {
        graphics.drawArc(i * scale, i2 * scale, i3 * scale, i4 * scale, 0, 360);
    }

    /**
     * Leaves graphics null; it must be assigned before any draw call.
     */
    public ScaledGraphics() {
    }
}
