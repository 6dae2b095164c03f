/*
 * A Runnable whose mode picks a network job for an ApiClient. Modes 0 and 2 delete the account or
 * upload event data and then post a SettingsCommand to the application's main handler. Mode 1
 * hands the client's requestTracker to the application executor. Any other mode replays the stored
 * HTTP request snapshots and then reschedules itself or clears the client's refresh task.
 */
package unnamed;

import com.velromex.velromex.VelroMexApplication;

import java.util.ArrayList;

import myrete.org.apache.http.client.methods.HttpRequestBase;

public final class NetworkTaskRunnable implements Runnable {

	public final int mode;
	public final ApiClient owner;

	public NetworkTaskRunnable(ApiClient owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				owner.deleteAccount();
				VelroMexApplication.instance.mainHandler.post(new SettingsCommand(this, 2));
				break;
			case 1:
				VelroMexApplication.instance.getExecutor().execute(owner.requestTracker);
				break;
			case 2:
				owner.uploadEventData();
				VelroMexApplication.instance.mainHandler.post(new SettingsCommand(this, 6));
				break;
			default:
				ArrayList snapshots = VelroMexApplication.instance.requestStore.getAll();
				for (HttpRequestSnapshot s : (ArrayList<HttpRequestSnapshot>) snapshots) {
					// stored requests retried more than 20 times are dropped
					if (s.retryCount > 20) {
						VelroMexApplication.instance.requestStore.remove(s);
						continue;
					}
					HttpRequestBase request = s.toRequest();
					owner.executeRequest(s, request, null, false, false);
				}
				// The size counts snapshots read, including ones just removed from the store, so a
				// refresh is scheduled 120000 ms (two minutes) later whenever any were found.
				synchronized (owner) {
					if (snapshots.size() > 0) {
						owner.scheduleRefresh(120000L);
					} else {
						owner.refreshTask = null;
					}
				}
				break;
		}
	}
}
