package unnamed;

import com.velromex.velromex.VelroMexApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/** Sends the session's requests off the main thread and tells the listeners (one per tag) when one has completed. */
public final class RequestDispatcher {
    /** The login with the e-mail and password kept in the settings store. */
    public static final int LOGIN = 37;

    private final LinkedHashMap<String, RequestListener> listeners = new LinkedHashMap<String, RequestListener>();

    public synchronized void addListener(RequestListener listener, String tag) {
        listeners.put(tag, listener);
    }

    public void send(final int requestCode) {
        TaskRunner2.execute(new Runnable() {
            @Override
            public void run() {
                if (requestCode == LOGIN) {
                    HashMap<String, String> values = VelroMexApplication.instance.settingsStore.loadValues();
                    String error = SessionManager.getInstance().login(values.get("email"), values.get("password"));
                    if (error != null) {
                        Logger.warn("Session", "login request failed: " + error);
                        return;
                    }
                }
                ArrayList<RequestListener> completed;
                synchronized (RequestDispatcher.this) {
                    completed = new ArrayList<RequestListener>(listeners.values());
                }
                for (RequestListener listener : completed)
                    listener.onRequestCompleted(requestCode);
            }
        });
    }
}
