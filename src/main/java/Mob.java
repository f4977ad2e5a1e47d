/**
 * A monster on the map. Mob.types holds one Mob per type, carrying its name.
 */
public final class Mob {
    /**
     * Indexed by Mob.type and replaced whole by each login answer.
     */
    public static Mob[] types = new Mob[0];
    public String name;
    public int id;
    public int type;
    public int x;
    public int y;
    public int width = 20;
    public int height = 16;
    public int hp;
    public int maxHp;
}
