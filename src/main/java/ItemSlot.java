/**
 * One item slot of a trade offer; an empty (null) slot offers nothing.
 */
public final class ItemSlot {
}
