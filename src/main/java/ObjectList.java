/**
 * The project's list type: a Vector.
 */
public final class ObjectList extends java.util.Vector {
}
