/*
 * Interface for objects that can report an item count.
 */
package unnamed;

public interface ItemCounter {
    int getCount();
}
