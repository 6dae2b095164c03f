/*
 * Wraps a call on a target in a Runnable so it can be scheduled later. Mode 0 runs the static v1.h
 * on the target; any other mode runs v1.g.
 */
package unnamed;

public final class DeferredRunnable implements Runnable {
    public final com.applovin.impl.v1 target;
    public final int mode;

    public DeferredRunnable(com.applovin.impl.v1 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                com.applovin.impl.v1.h(target);
                break;
            default:
                com.applovin.impl.v1.g(target);
                break;
        }
    }
}
