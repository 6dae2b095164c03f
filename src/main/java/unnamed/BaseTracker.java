/*
 * Base for trackers. Subclasses supply state through createState and react to items being attached
 * and detached; reset and the state-taking constructor do nothing here.
 */
package unnamed;

public abstract class BaseTracker {
    public BaseTracker() {
        this(new TrackerState());
    }

    public BaseTracker(TrackerState state) {
    }

    public abstract TrackerState createState();

    public abstract void onAttach(TrackedItem item);

    public abstract void onDetach(TrackedItem item);

    public final void reset() {
    }
}
