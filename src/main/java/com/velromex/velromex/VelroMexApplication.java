package com.velromex.velromex;

import android.app.Application;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import unnamed.Account;
import unnamed.ApiClient;
import unnamed.ChatManager;
import unnamed.ConversationInfo;
import unnamed.EventListener;
import unnamed.GiftCatalog;
import unnamed.MessageStore;
import unnamed.PreferenceStore;
import unnamed.SubscriptionState;
import unnamed.TaskRunner2;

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

    public int startedActivities;
    /** Photo views to go before the next full-screen ad (0: the next view shows it). */
    public int adCountdown;
    private int notificationCount;
    private final Set<EventListener> eventListeners = Collections.newSetFromMap(new WeakHashMap<EventListener, Boolean>());

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        settingsStore = new PreferenceStore(this);
        settings = settingsStore.loadValues();
        messageStore = new MessageStore();
        apiClient = new ApiClient();
        giftCatalog = new GiftCatalog(this);
    }

    public Executor getExecutor() {
        return TaskRunner2::execute;
    }

    /** True while none of the app's activities is started. */
    public boolean isBackground() {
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
    public final Map<String, ConversationInfo> conversations = new ConcurrentHashMap<String, ConversationInfo>();
    public GiftCatalog giftCatalog;
}
