/*
 * Reports whether the device has an active, connected network, asking the application's
 * ConnectivityManager on each call; with no active network the answer is false.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velromex.velromex.VelroMexApplication;

/** Whether the device is connected. */
public final class ConnectionState {
    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) VelroMexApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
