/*
 * Contract for anything that can supply a Set of items.
 */
package unnamed;

import java.util.Set;

public interface SetSource {
    Set getItems();
}
