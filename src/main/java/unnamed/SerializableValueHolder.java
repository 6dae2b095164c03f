/*
 * Wraps a fixed value as an already-available LazyHolder; toString gives the value's text, or
 * "null" when the value is null.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableValueHolder implements LazyHolder, Serializable {
    public final Object value;

    public SerializableValueHolder(final Object value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
