package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.IBinder;

import com.ralnelor.VideoCallService;

/**
 * MRCall's environment (Logger.environment()): started with the app, it binds VideoCallService and signs in, and it
 * tells the service and the call screens about the device, the call, its screens and the settings ("mrcall").
 */
public class App {

    public static final String SETTINGS = "mrcall";
    private static App instance;
    private final Context context;
    private final CallLifecycle lifecycle = new CallLifecycle();
    private VideoCallService service;

    private App(Context context) {
        this.context = context;
    }

    /** Binds VideoCallService; once bound, it signs in. */
    public static void start(Context context) {
        instance = new App(context);
        context.bindService(new Intent(context, VideoCallService.class), instance.connection, Context.BIND_AUTO_CREATE);
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((VideoCallService.LocalBinder) binder).getService();
            service.register();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public static App getInstance() {
        return instance;
    }

    public static void logDebug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Logger.error(tag, msg, null);
    }

    public boolean isTablet() {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public CallManager getCallManager() {
        return CallManager.getInstance();
    }

    public void stopRingtone() {
        getCallManager().stopRingtone();
    }

    public VideoCallService getSessions() {
        return service;
    }

    public CallLifecycle getLifecycle() {
        return lifecycle;
    }

    /** A call screen is gone: no tone goes on playing. */
    public void releaseResources() {
        getCallManager().stopTones();
    }

    /** True while a call is on. */
    public boolean isBusy() {
        CallStatus.State state = service.getSessionController().getCallState();
        return state != CallStatus.State.NONE && state != CallStatus.State.TERMINATED;
    }

    public boolean isRegistering() {
        return service.getSignaling().isRegistering();
    }

    public CallCredentials getCredentials() {
        return new CallCredentials(context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE));
    }
}
