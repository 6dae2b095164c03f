/*
 * Turns Android's connectivity broadcasts into ConnectionListener callbacks. The receiver is
 * registered as soon as the object is built and stays registered until release. On each broadcast
 * it reports whether the active network is connected.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The network's changes, from Android's connectivity broadcasts. */
public class ConnectionListenerImpl implements ConnectionListener {

    private final Context context;
    private Listener listener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast replayed at registration is skipped, so only later changes are
            // reported; with no listener set, broadcasts are dropped.
            if (listener == null || isInitialStickyBroadcast())
                return;
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            listener.onChange(network != null && network.isConnected());
        }
    };

    public ConnectionListenerImpl(Context context) {
        this.context = context;
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {
        // Call release only once: unregistering a receiver that is no longer registered throws
        // IllegalArgumentException.
        context.unregisterReceiver(receiver);
    }
}
