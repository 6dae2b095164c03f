package unnamed;

import android.app.Activity;

/**
 * The call screens' life: BACK sends a call that is on to the background, and a call ends with the screen that holds
 * it (a screen that hands the call to another one does not release it).
 */
public class CallLifecycle {

    private final static String TAG = CallLifecycle.class.getCanonicalName();

    public void activityStarted(Activity activity) {
        Logger.debug(TAG, "started " + activity.getLocalClassName());
    }

    public void activityStopped(Activity activity) {
        Logger.debug(TAG, "stopped " + activity.getLocalClassName());
    }

    public void activityDestroyed(Activity activity) {
        Logger.debug(TAG, "destroyed " + activity.getLocalClassName());
    }

    public boolean shouldMoveToBack() {
        return App.getInstance().isBusy();
    }

    /** Hangs up the call if it is still on. */
    public void release() {
        if (App.getInstance().isBusy())
            App.getInstance().getSessions().getSessionController().hangUp();
    }
}
