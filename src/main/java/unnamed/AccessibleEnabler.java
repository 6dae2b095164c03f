/*
 * Turns off Java access checks on the given reflected member by calling setAccessible(true).
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public final class AccessibleEnabler extends Reflector {
    @Override
    public final void enable(AccessibleObject object) {
        object.setAccessible(true);
    }
}
