/*
 * Static wrappers around platform APIs that exist only from API 30: route discovery preference
 * building, historical process exit reasons, and the SDK extension version. Callers must check the
 * API level before calling them.
 */
package unnamed;

import android.app.ActivityManager;
import android.media.RouteDiscoveryPreference;
import android.os.ext.SdkExtensions;

import com.google.android.gms.internal.ads.zzfyq;

import java.util.List;

public abstract class SystemApiCompat {
    public static RouteDiscoveryPreference.Builder newDiscoveryPreferenceBuilder(final zzfyq list) {
        // The false argument turns off active scanning.
        return new RouteDiscoveryPreference.Builder(list,false);
    }

    public static List getProcessExitReasons(final ActivityManager activityManager, final String s, final int n) {
        // A pid of 0 returns records for every process of the package, capped at n entries.
        return activityManager.getHistoricalProcessExitReasons(s, 0, n);
    }

    public static void noOp() {
    }

    public static void buildPreference(final RouteDiscoveryPreference.Builder builder) {
        builder.build();
    }

    public static int getSdkExtensionVersion() {
        // 30 is the extension for Build.VERSION_CODES.R.
        return SdkExtensions.getExtensionVersion(30);
    }
}
