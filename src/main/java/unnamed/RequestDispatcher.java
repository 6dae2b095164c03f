package unnamed;

import com.velromex.velromex.MainActivity;
import com.velromex.velromex.VelroMexApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The app's hub of requests that need a login (AnalyticsHub and AppHolder.hub are this one object): a request is
 * sent at once while somebody is logged in, and after the login screen otherwise; the listeners (one per tag) are
 * told when it has completed.
 */
public final class RequestDispatcher {
    /** The login with the e-mail and password kept in the settings store. */
    public static final int LOGIN = 37;

    /**
     * Keyed by tag: adding with a tag already in use replaces that listener, which keeps its place
     * in the notification order.
     */
    private final LinkedHashMap<String, RequestListener> listeners = new LinkedHashMap<String, RequestListener>();
    /** True while a login runs. */
    public volatile boolean busy;

    public synchronized void addListener(RequestListener listener, String tag) {
        listeners.put(tag, listener);
    }

    public synchronized void removeListener(String tag) {
        listeners.remove(tag);
    }

    public void send(final int requestCode) {
        // Other requests complete at once, on the caller's thread, when logged in. Otherwise the
        // login screen is shown with the code.
        if (requestCode != LOGIN) {
            if (SessionManager.getInstance().isLoggedIn())
                completed(requestCode);
            else
                MainActivity.getInstance().showLogin(requestCode);
            return;
        }
        // Set before the job is queued, so busy is already true when send returns.
        busy = true;
        AppThreads.execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> values = VelroMexApplication.instance.settingsStore.loadValues();
                String error = SessionManager.getInstance().login(values.get("email"), values.get("password"));
                // Cleared on success and on failure alike. After a failure, no listener is told.
                busy = false;
                if (error != null) {
                    Logger.warn("Session", "login request failed: " + error);
                    return;
                }
                completed(LOGIN);
            }
        });
    }

    /** Tells the listeners that the request has completed. */
    public void completed(int requestCode) {
        ArrayList<RequestListener> completed;
        // The copy is taken under the lock and the calls are made outside it, so a listener can
        // add or remove listeners while it is told.
        synchronized (this) {
            completed = new ArrayList<RequestListener>(listeners.values());
        }
        for (RequestListener listener : completed)
            listener.onRequestCompleted(requestCode);
    }
}
