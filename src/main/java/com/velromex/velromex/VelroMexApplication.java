package com.velromex.velromex;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;

import com.velromex.billing.BillingDataSource;
import com.velromex.velromex.location.OldLocationHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import unnamed.Account;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.AppThreads;
import unnamed.ChatManager;
import unnamed.ConversationInfo;
import unnamed.EventListener;
import unnamed.GiftCatalog;
import unnamed.LocationState;
import unnamed.MessageStore;
import unnamed.PreferenceStore;
import unnamed.SubscriptionState;

/** The VelroMex application: the one app object, reached by the app's code as VelroMexApplication.instance. */
public class VelroMexApplication extends Application {
    public static VelroMexApplication instance;

    /** The logged-in account; null while nobody is logged in. */
    public Account account;
    /** The app's key/value settings store, and its values. */
    public PreferenceStore settingsStore;
    public HashMap<String, String> settings;
    public MessageStore messageStore;
    public ApiClient apiClient;

    /**
     * Raised in AbstractWHActivity.onStart and lowered in onStop, both on the main thread. It is
     * not synchronized.
     */
    public int startedActivities;
    /** Photo views to go before the next full-screen ad (0: the next view shows it). */
    public int adCountdown;
    private int notificationCount;
    /**
     * Weak keys: a listener that nothing else holds is dropped, so registering does not keep a
     * screen alive. Callers keep their own reference.
     */
    private final Set<EventListener> eventListeners = Collections.newSetFromMap(new WeakHashMap<EventListener, Boolean>());

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because the rest of the app reaches the application through this field.
        instance = this;
        settingsStore = new PreferenceStore(this);
        settings = settingsStore.loadValues();
        messageStore = new MessageStore();
        apiClient = new ApiClient();
        giftCatalog = new GiftCatalog(this);
        locationHelper = new OldLocationHelper();
        locationHelper.startLocationUpdates();
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Made once, on the first launch without a stored "deviceId", and stored so that later
        // launches reuse the same id.
        if ((deviceId = settings.get("deviceId")) == null)
            settingsStore.insert("deviceId", deviceId = UUID.randomUUID().toString());
        acceptLanguage = Locale.getDefault().toLanguageTag();
    }

    public Executor getExecutor() {
        // Each task handed to this executor goes to the shared worker pool.
        return AppThreads::execute;
    }

    /** True while none of the app's activities is started. */
    public boolean isBackground() {
        // Zero only when no activity is between onStart and onStop.
        return startedActivities == 0;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(int count) {
        notificationCount = count;
    }

    public void register(EventListener listener) {
        eventListeners.add(listener);
    }

    public String getCacheDirPath() {
        return getCacheDir().getPath();
    }

    /** True with a subscription (nothing in this build sells one). */
    public boolean hasPremiumAccess() {
        return SubscriptionState.getInstance().subscribed;
    }

    /** The chats with the friends, the server's ids of their conversations (by friend code), and the gifts. */
    public final ChatManager chatManager = new ChatManager();
    /**
     * Concurrent because it is read and written from worker threads.
     */
    public final Map<String, ConversationInfo> conversations = new ConcurrentHashMap<String, ConversationInfo>();
    public GiftCatalog giftCatalog;

    /** The location that the app tells (OldLocationHelper, on LocationManager). */
    public OldLocationHelper locationHelper;
    /** Where the user takes a trip to (TakeTripFragment); empty while the user is where the device is. */
    public final LocationState locationState = new LocationState();
    public final AppConfig appConfig = new AppConfig();
    /** The user's points, bought through billing: a stand-in that answers unpaid. */
    public final BillingDataSource pointsAccount = new BillingDataSource();
    /** What the app's web pages are told about the device; the MAC address can't be read (null). */
    public String deviceId, androidId, macAddress, acceptLanguage;

    /** The device's own location (never offset): its last GPS fix, else what the location helper knows. */
    public Double getLatitude() {
        Location fix = locationHelper.findLastKnownLocation();
        return fix != null ? fix.getLatitude() : locationHelper.getLatitude();
    }

    public Double getLongitude() {
        Location fix = locationHelper.findLastKnownLocation();
        return fix != null ? fix.getLongitude() : locationHelper.getLongitude();
    }

    public String getVersionName() {
        return packageInfo().versionName;
    }

    /** The app's build number (its version code). */
    public String getAppVersion() {
        return String.valueOf(packageInfo().versionCode);
    }

    private PackageInfo packageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this is turned into an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    public String getUserAgent() {
        // For example "VelroMexAndroidApp/<versionName> (Android <release>)".
        return "VelroMexAndroidApp/" + getVersionName() + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
