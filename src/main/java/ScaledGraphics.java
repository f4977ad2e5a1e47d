/*
 * Wraps an LCDUI Graphics so callers draw in logical units: each coordinate and size is multiplied
 * by the static scale factor before the call is passed on. Reads go the other way and divide
 * device values by scale. Colour passes through unchanged.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScaledGraphics {
    public Graphics graphics;
    /**
     * Shared by every instance and read as a divisor by the getters, so it must not be zero.
     * Changing it affects all later drawing and every size that reads it.
     */
    public static int scale = 1;

    public ScaledGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    /**
     * Only the position is scaled; the image is drawn at its own pixel size and the anchor
     * passes through unchanged.
     */
    public final void drawImage(Image image, int x, int y, int anchor) {
        graphics.drawImage(image, x * scale, y * scale, anchor);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1 * scale, y1 * scale, x2 * scale, y2 * scale);
    }

    public final void drawRect(int x, int y, int width, int height) {
        graphics.drawRect(x * scale, y * scale, width * scale, height * scale);
    }

    /**
     * Source rectangle and destination are scaled, but transform and anchor are not, so
     * source coordinates are logical units too.
     */
    public final void drawRegion(Image image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
        graphics.drawRegion(image, srcX * scale, srcY * scale, width * scale, height * scale, transform, x * scale, y * scale, anchor);
    }

    public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        graphics.drawRoundRect(x * scale, y * scale, width * scale, height * scale, arcWidth * scale, arcHeight * scale);
    }

    public final void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(x * scale, y * scale, width * scale, height * scale);
    }

    public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        graphics.fillRoundRect(x * scale, y * scale, width * scale, height * scale, arcWidth * scale, arcHeight * scale);
    }

    /**
     * Integer division truncates the device translation; a translation of 5 with scale 2 reports
     * 2.
     */
    public final int translateX() {
        return graphics.getTranslateX() / scale;
    }

    public final int translateY() {
        return graphics.getTranslateY() / scale;
    }

    public final void setClip(int x, int y, int width, int height) {
        graphics.setClip(x * scale, y * scale, width * scale, height * scale);
    }

    public final void setColor(int rgb) {
        graphics.setColor(rgb);
    }

    public final void translate(int x, int y) {
        graphics.translate(x * scale, y * scale);
    }

    /**
     * Converts a device-pixel image size to logical units with truncation, so a 45-pixel image at
     * scale 2 counts as 22 wide.
     */
    public static int imageWidth(Image image) {
        return image.getWidth() / scale;
    }

    public static int imageHeight(Image image) {
        return image.getHeight() / scale;
    }

    /**
     * Draws a full ellipse outline, starting at angle 0 and sweeping 360 degrees, inside the
     * scaled bounding box.
     */
    public final void drawArc(int x, int y, int width, int height) {
        graphics.drawArc(x * scale, y * scale, width * scale, height * scale, 0, 360);
    }

    /**
     * Leaves graphics null, so it must be assigned before any drawing call.
     */
    public ScaledGraphics() {
    }
}
