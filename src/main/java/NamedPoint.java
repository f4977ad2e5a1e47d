public final class NamedPoint {

    /**
     * Coordinates are shorts, and done starts false for every point.
     */
    public short x;
    public short y;
    public String name;
    public boolean done = false;

    public NamedPoint(String name, short x, short y) {
        this.x = x;
        this.y = y;
        this.name = name;
    }
}
