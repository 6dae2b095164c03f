/*
 * Pairs a value with SystemClock.uptimeMillis taken at construction, a clock that does not advance
 * during deep sleep.
 */
package unnamed;

import android.os.SystemClock;

public final class TimestampedValue {
    public final Object value;
    public final long uptimeMillis;

    public TimestampedValue(final Object value) {
        this.value = value;
        this.uptimeMillis = SystemClock.uptimeMillis();
    }
}
