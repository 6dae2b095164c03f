/*
 * Network usage policies, with a static SparseArray mapping codes 0 to 4 to the first five
 * constants and -1 to UNRECOGNIZED.
 */
package unnamed;

import android.util.SparseArray;

public enum NetworkUsagePolicy {
  DEFAULT,
  UNMETERED_ONLY,
  UNMETERED_OR_DAILY,
  FAST_IF_RADIO_AWAKE,
  NEVER,
  UNRECOGNIZED;

  private static final SparseArray VALUES = new SparseArray();

  static {
    VALUES.put(0, DEFAULT);
    VALUES.put(1, UNMETERED_ONLY);
    VALUES.put(2, UNMETERED_OR_DAILY);
    VALUES.put(3, FAST_IF_RADIO_AWAKE);
    VALUES.put(4, NEVER);
    VALUES.put(-1, UNRECOGNIZED);
  }
  
}
