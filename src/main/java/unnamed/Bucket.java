/*
 * Holds an item list, a fixed capacity of 5, and two timestamps.
 */
package unnamed;

import java.util.ArrayList;

public final class Bucket {
   public final ArrayList items = new ArrayList<>();
   public final int capacity = 5;
   public long lastUsed = 0L;
   public long createdAt = 0L;
}
