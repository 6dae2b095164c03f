/*
 * A Runnable whose mode selects one of two reactions to a LoginResultState. In mode 0, on success,
 * it finishes the login activity, clears the application's cached items and posts the hub's event
 * id with TRUE to the shared hub. In any other mode, on failure, it passes that event id to the
 * activity's handleEvent. Each branch does nothing on the opposite outcome.
 */
package unnamed;

import android.app.Activity;

import com.velromex.velromex.VelroMexApplication;
import com.velromex.velromex.activity.AbstractWHActivity;
import com.velromex.velromex.activity.LoginActivity;

public final class ActivityTask implements Runnable {

	public final int mode;
	public final LoginResultState state;

	public ActivityTask(LoginResultState state, int mode) {
		this.mode = mode;
		this.state = state;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				LoginResultState current = state;
				if (current.success) {
					Activity activity = (LoginActivity) current.activity;
					int eventId = ((AnalyticsHub) current.hub).eventId;
					activity.finish();
					VelroMexApplication.instance.cachedItems.clear();
					AppHolder.shared.hub.postEvent(eventId, Boolean.TRUE);
				}
				break;
			default:
				LoginResultState pending = state;
				if (!pending.success) {
					int eventId = ((AnalyticsHub) pending.hub).eventId;
					AbstractWHActivity activity = (AbstractWHActivity) pending.activity;
					activity.handleEvent(eventId);
				}
				break;
		}
	}
}
