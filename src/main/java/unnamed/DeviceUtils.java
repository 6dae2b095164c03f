package unnamed;

import com.velromex.velromex.VelroMexApplication;

public final class DeviceUtils {
    /** A tablet is a device whose smallest screen width is 600dp or more. */
    public static boolean isTablet() {
        return VelroMexApplication.instance.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
