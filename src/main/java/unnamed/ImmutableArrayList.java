/*
 * Wraps an object array as a read-only list. Offset and count go to OffsetList, and get indexes
 * the array directly. EMPTY is one shared zero-length instance.
 */
package unnamed;

public final class ImmutableArrayList extends OffsetList {
    public static final ImmutableArrayList EMPTY = new ImmutableArrayList(new Object[0], 0, 0);
    public final Object[] items;

    public ImmutableArrayList(Object array[], int offset, int count) {
        super(offset, count);
        this.items = array;
    }

    @Override
    public final Object get(int index) {
        return this.items[index];
    }
}
