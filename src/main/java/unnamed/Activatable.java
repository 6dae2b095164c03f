/*
 * Contract for objects that report an active flag and a state snapshot.
 */
package unnamed;

public interface Activatable {
    StateSnapshot getState();

    boolean isActive();
}
