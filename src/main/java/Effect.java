/**
 * Something drawn over the map for a while. Every effect in list ticks; drawList is the frame's
 * copy of list that is drawn.
 */
public abstract class Effect {
    public static ObjectList list = new ObjectList();
    public static ObjectList drawList = new ObjectList();

    public abstract void tick();

    public abstract void draw(ScaledGraphics g);

    public static void tickAll() {
        // Runs backwards, so an effect that removes itself from list during tick does not make the
        // loop skip another.
        for (int i = list.size() - 1; i >= 0; i--) {
            ((Effect) list.elementAt(i)).tick();
        }
    }

    public static void drawAll(ScaledGraphics g) {
        // Drawing from a copy lets draw change list without disturbing this pass.
        drawList.removeAllElements();
        for (int i = 0; i < list.size(); i++) {
            drawList.addElement(list.elementAt(i));
        }
        for (int i = 0; i < drawList.size(); i++) {
            ((Effect) drawList.elementAt(i)).draw(g);
        }
    }
}
