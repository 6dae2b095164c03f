/*
 * Single-method callback that takes a state object and a Kotlin Continuation and returns an
 * Object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendFunction {
    Object invoke(Object state, Continuation continuation);
}
