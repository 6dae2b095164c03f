/*
 * Defers a call to the consent dialog activity, invoking its a method with true when run.
 */
package unnamed;

import com.mopub.common.privacy.ConsentDialogActivity;

public final class ConsentDialogRunnable implements Runnable {
    public final ConsentDialogActivity activity;

    public ConsentDialogRunnable(ConsentDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.a(true);
    }
}
