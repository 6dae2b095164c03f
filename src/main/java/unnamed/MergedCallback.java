/*
 * Packs many small, unrelated roles into one class: the int kind and the chosen constructor pick a
 * role, and the four Object slots hold that role's state. Roles here include a set of device-state
 * trackers, a transient-bar manager that times bars with a main-thread Handler, a view-overlap
 * scanner, an image-load target, a dependency factory, an analytics wait, a token-retry
 * continuation and a sender of web requests. Each method reads the slots for its own role, so it
 * only works on an instance built by the matching constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.media2.common.MediaItem;
import androidx.media2.common.SessionPlayer;
import androidx.media2.common.SubtitleData;
import androidx.media2.player.MediaPlayer;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzaen;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MergedCallback implements EventReceiver, EventLogger, ImageTarget, ObjectProvider, CancelListener, CallbackDispatcher, Continuation {
    public static MergedCallback instance;
    public static MergedCallback fallbackInstance;
    public final int kind;
    /**
     * Slots are cast without checking kind. In the bar-manager role, first is the lock, second the
     * main-thread Handler, third the current BarRecord and fourth the queued one.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /**
     * Kind 8 falls to the default branch of the int constructor, so the shared fallback is a bar
     * manager with its own lock and main-looper Handler.
     */
    public static MergedCallback fallback() {
        if (fallbackInstance == null) {
            fallbackInstance = new MergedCallback(8);
        }
        return fallbackInstance;
    }

    /**
     * Synchronized so that concurrent first calls build only one tracker set. Each tracker gets
     * the application context, not the caller's, plus the same executor. Later calls return the
     * first instance and ignore their arguments.
     */
    public static synchronized MergedCallback getInstance(Context context, BackgroundExecutor executor) {
        if (instance == null) {
            // Uses the bare constructor so no lock or handler is created; the four slots then hold
            // the trackers.
            MergedCallback query = new MergedCallback(0, false);
            Context applicationContext = context.getApplicationContext();
            query.first = new ChargingTracker(applicationContext, executor);
            query.second = new BatteryTracker(applicationContext, executor);
            query.third = new NetworkTracker(applicationContext, executor);
            query.fourth = new StorageTracker(applicationContext, executor);
            instance = query;
        }
        return instance;
    }

    public MergedCallback(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * Returns false without touching either handler when the record's callback is gone. Otherwise
     * it drops this manager's pending messages for the record, then posts message 1 to the shared
     * TransientBar handler, carrying i as arg1 and the callback's bar.
     */
    public boolean dispatch(BarRecord record, int i) {
        BarCallback callback = (BarCallback) record.callback.get();
        if (callback == null) {
            return false;
        }
        ((Handler) this.second).removeCallbacksAndMessages(record);
        Handler handler = TransientBar.handler;
        handler.sendMessage(handler.obtainMessage(1, i, 0, callback.bar));
        return true;
    }

    // Collects the screen areas of visible views that overlap the given area, walking up to the root view.
    public void collectOverlaps(ScreenRect area, int i, ViewGroup viewGroup, ArrayList arrayList, boolean z) {
        // While walking upward, if an ancestor is fully transparent (checked only when
        // ApiLevel.atLeast(11) holds), the stored rectangle in the fourth slot is reported as the
        // overlap and the scan stops.
        if (z && ApiLevel.atLeast(11) && viewGroup.getAlpha() == 0.0f) {
            arrayList.add(new ScreenRect((Rect) this.fourth));
            return;
        }
        // Scans children from index i. An upward call starts just after the child it came from, so
        // only siblings later in drawing order are checked.
        while (i < viewGroup.getChildCount()) {
            View childAt = viewGroup.getChildAt(i);
            boolean isList = childAt != null && (childAt instanceof ListView);
            if (childAt.isShown() && (!ApiLevel.atLeast(11) || childAt.getAlpha() != 0.0f)) {
                int[] location = new int[2];
                childAt.getLocationOnScreen(location);
                ScreenRect childArea = new ScreenRect(location[0], location[1], childAt.getWidth() + location[0], childAt.getHeight() + location[1]);
                Rect rect = childArea.rect;
                // Zero-width or zero-height views are skipped. Rect.intersect shrinks childArea to
                // the shared part, so the recorded area is the overlap itself, not the whole
                // child.
                if ((rect.width() == 0 || rect.height() == 0) ? false : rect.intersect(area.rect)) {
                    // A ListView is recorded as one block, like any leaf view. Other groups are
                    // searched from their first child with the upward flag off.
                    if (isList || !(childAt instanceof ViewGroup)) {
                        ((TagLogger) this.second).debug("Overlap found with View: %s", childAt);
                        arrayList.add(childArea);
                    } else {
                        collectOverlaps(area, 0, (ViewGroup) childAt, arrayList, false);
                    }
                }
            }
            i++;
        }
        // The upward walk stops at the root view in the first slot, at a parent that is not a
        // ViewGroup, or on any downward call. For example, a group at index 2 of its parent
        // continues with the parent's children from index 3.
        if (!z || ((View) this.first).equals(viewGroup)) {
            return;
        }
        ViewParent parent = viewGroup.getParent();
        if (parent == null || !(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup parentGroup = (ViewGroup) parent;
        collectOverlaps(area, parentGroup.indexOfChild(viewGroup) + 1, parentGroup, arrayList, true);
    }

    @Override
    public void clear() {
        ((ImageView) this.second).setImageDrawable(null);
    }

    /**
     * True only when a current record exists and its callback is the very same object; identity is
     * compared, not equals.
     */
    public boolean isCurrent(BarCallback callback) {
        BarRecord current = (BarRecord) this.third;
        return (current == null || callback == null || current.callback.get() != callback) ? false : true;
    }

    /**
     * Under the lock in the first slot, pauses only the current bar and cancels its pending
     * timeout. A repeated pause, or a callback that is not current, changes nothing.
     */
    public void pause(BarCallback callback) {
        synchronized (this.first) {
            if (isCurrent(callback)) {
                BarRecord current = (BarRecord) this.third;
                if (!current.paused) {
                    current.paused = true;
                    ((Handler) this.second).removeCallbacksAndMessages(current);
                }
            }
        }
    }

    /**
     * Resolves all four providers on every call and builds a new ComponentGraph from them, so no
     * graph is cached here.
     */
    @Override
    public Object get() {
        ComponentContext context = (ComponentContext) ((DependencyProvider) this.first).get();
        ComponentRegistry registry = (ComponentRegistry) ((DependencyProvider) this.second).get();
        ComponentScheduler scheduler = (ComponentScheduler) ((DependencyProvider) this.third).get();
        ComponentMonitor monitor = (ComponentMonitor) ((DependencyProvider) this.fourth).get();
        return new ComponentGraph(context, registry, scheduler, monitor);
    }

    /**
     * Reverses pause for the current bar only. It restarts the full duration through schedule, not
     * the time that was left.
     */
    public void resume(BarCallback callback) {
        synchronized (this.first) {
            if (isCurrent(callback)) {
                BarRecord current = (BarRecord) this.third;
                if (current.paused) {
                    current.paused = false;
                    schedule(current);
                }
            }
        }
    }

    /**
     * Posts message 0 for the record after a delay chosen from its duration. Positive values are
     * used as milliseconds, -1 means 1500, 0 and other negatives mean 2750, and -2 posts nothing.
     * Example: a duration of 0 gives a 2750 ms delay.
     */
    public void schedule(BarRecord record) {
        int i = record.duration;
        if (i == -2) {
            return;
        }
        if (i > 0) {
            i = record.duration;
        } else if (i == -1) {
            i = 1500;
        } else {
            i = 2750;
        }
        Handler handler = (Handler) this.second;
        // Earlier messages for this record are removed first, so rescheduling replaces the timeout
        // rather than adding a second one.
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), i);
    }

    /**
     * Stores the raw agent in the fourth slot and, in the third, the raw agent followed by a space
     * and the SDK identifier. Null input, or input equal to either stored string, leaves both
     * unchanged.
     */
    public void setUserAgent(String str) {
        if (str == null || str.equals(this.fourth) || str.equals(this.third)) {
            return;
        }
        this.fourth = str;
        StringBuilder builder = StringUtil.startBuilder(str, " ");
        // The identifier is filled on first use and then shared through SdkInfo.
        if (SdkInfo.identifier == null) {
            SdkInfo.identifier = "AmazonAdSDK-Android/5.8.1.1";
        }
        this.third = builder.append(SdkInfo.identifier).toString();
    }

    /**
     * Promotes the queued record to current, clears the queue, and asks the shared handler to show
     * its bar with message 0. If that record's callback is gone, current is cleared too and
     * nothing is shown. With no queued record nothing changes.
     */
    public void flushPending() {
        BarRecord next = (BarRecord) this.fourth;
        if (next != null) {
            this.third = next;
            this.fourth = null;
            BarCallback callback = (BarCallback) next.callback.get();
            if (callback != null) {
                Handler handler = TransientBar.handler;
                handler.sendMessage(handler.obtainMessage(0, callback.bar));
                return;
            }
            this.third = null;
        }
    }

    /**
     * Counts down the pending latch only for events named _ae. With no wait in progress the latch
     * slot is null and events are ignored.
     */
    @Override
    public void onEvent(String str, Bundle bundle) {
        CountDownLatch countDownLatch = (CountDownLatch) this.fourth;
        if (countDownLatch == null) {
            return;
        }
        if ("_ae".equals(str)) {
            countDownLatch.countDown();
        }
    }

    /**
     * Sends the event, then blocks for up to 500 units of the TimeUnit in the second slot until
     * onEvent sees the matching callback. The lock on the third slot lets only one such wait run
     * at a time.
     */
    @Override
    public void logAppException(Bundle bundle) {
        AnalyticsBridge analytics;
        synchronized (this.third) {
            DiagnosticLogger logger = DiagnosticLogger.instance;
            logger.debug("Logging event _ae to Firebase Analytics with params " + bundle);
            // The latch is created before the event is sent, so a callback that arrives during
            // logEvent is still counted.
            this.fourth = new CountDownLatch(1);
            analytics = (AnalyticsBridge) this.first;
            analytics.logEvent(bundle);
            logger.debug("Awaiting app exception callback from Analytics...");
            try {
                if (((CountDownLatch) this.fourth).await(500, (TimeUnit) this.second)) {
                    logger.debug("App exception callback received from Analytics listener.");
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null);
                }
            } catch (InterruptedException e) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", null);
            }
            // Cleared after success, timeout or interrupt, so later events cannot count down a
            // stale latch.
            this.fourth = null;
        }
    }

    /**
     * Applies the loaded drawable only if the loader still maps this image view to this request's
     * GiftRef, compared by identity. If the view was handed to another request meanwhile, the
     * stale result is dropped.
     */
    @Override
    public void setResult(Object obj) {
        Drawable drawable = (Drawable) obj;
        if (((ImageLoader) this.fourth).targets.get((ImageView) this.second) == (GiftRef) this.first) {
            ImageView imageView = (ImageView) this.third;
            imageView.setImageDrawable(drawable);
            imageView.invalidate();
            imageView.refreshDrawableState();
        }
    }

    /**
     * A failed task must carry an exception, since checkNotNull throws otherwise. If that
     * exception passes zzaen.zzc, a new token is fetched with the refresh flag set, for the tenant
     * in the first slot and the action in the third, and the fourth slot's continuation is
     * chained. Any other failure, and every success, is returned unchanged.
     */
    @Override
    public Object then(Task task) {
        if (!task.isSuccessful()) {
            if (zzaen.zzc(Preconditions.checkNotNull(task.getException()))) {
                if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
                    Log.i("RecaptchaCallWrapper", "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant " + ((String) this.first));
                }
                return ((RecaptchaCaller) this.second).fetchToken((String) this.first, Boolean.TRUE, (RecaptchaAction) this.third).continueWithTask((CallbackHolder) this.fourth);
            }
        }
        return task;
    }

    /**
     * Kind 1, the analytics wait. The third slot is a private lock object, and the fourth stays
     * null until logAppException sets a latch.
     */
    public MergedCallback(AnalyticsBridge analytics, TimeUnit timeUnit) {
        this.kind = 1;
        this.third = new Object();
        this.first = analytics;
        this.second = timeUnit;
    }

    /**
     * Sets only kind; every slot stays null for the caller to fill.
     */
    public MergedCallback(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Kind 9 builds four empty lookup tables and kind 10 a message callback with the default time
     * source. Every other kind, including 8, becomes a bar manager: a lock object plus a
     * main-looper Handler whose callback points back at this instance.
     */
    public MergedCallback(int i) {
        this.kind = i;
        switch (i) {
            case 9:
                this.first = new ArrayBackedMap(0);
                this.second = new SparseArray();
                this.third = new LongSparseMap();
                this.fourth = new ArrayBackedMap(0);
                return;
            case 10:
                MessageCallback callback = new MessageCallback(22);
                DefaultTimeSource timeSource = DefaultTimeSource.instance;
                this.first = callback;
                this.second = timeSource;
                return;
            default:
                this.first = new Object();
                Handler handler = new Handler(Looper.getMainLooper(), new MainThreadCallback(this, 1));
                this.second = handler;
                return;
        }
    }

    /**
     * Kind 11, the overlap scanner. The third slot holds the host and the second a logger tagged
     * i80.
     */
    public MergedCallback(ViewabilityHost host) {
        this.kind = 11;
        this.third = host;
        TagLogger logger = new TagLogger(new LogOutput(5));
        logger.setTag("i80");
        this.second = logger;
    }

    /**
     * Kind 2 prints the two BigDecimal slots as a pair: first 1.5 and second 2 give (1.5,2). Other
     * kinds use Object.toString.
     */
    @Override
    public String toString() {
        String str;
        int kind = this.kind;
        switch (kind) {
            case 2:
                StringBuilder sb = new StringBuilder("(");
                sb.append((BigDecimal) this.first);
                sb.append(",");
                sb.append((BigDecimal) this.second);
                sb.append(")");
                str = sb.toString();
                break;
            default:
                str = super.toString();
                break;
        }
        return str;
    }

    /**
     * Kind 12: the database plus one entity adapter and two SQL statements, all bound to it.
     */
    public MergedCallback(WorkDatabase_Impl database) {
        this.kind = 12;
        this.first = database;
        this.second = new EntityAdapter(database, 4);
        this.third = new SqlStatement(database, 1);
        this.fourth = new SqlStatement(database, 2);
    }

    /**
     * Kind 6 stores the arguments for one subtitle callback, which dispatchSubtitle replays.
     */
    public MergedCallback(MediaPlayerHolder mediaPlayerHolder, MediaItem mediaItem, SessionPlayer.TrackInfo trackInfo, SubtitleData subtitleData) {
        this.kind = 6;
        this.fourth = mediaPlayerHolder;
        this.first = mediaItem;
        this.second = trackInfo;
        this.third = subtitleData;
    }

    /**
     * Passes the holder's player as read at dispatch time, not at construction, together with the
     * stored item, track and subtitle data.
     */
    @Override
    public void dispatchSubtitle(SubtitleCallback callback) {
        MediaPlayer player = ((MediaPlayerHolder) this.fourth).player;
        SessionPlayer.TrackInfo trackInfo = (SessionPlayer.TrackInfo) this.second;
        SubtitleData subtitleData = (SubtitleData) this.third;
        callback.onSubtitleData(player, (MediaItem) this.first, trackInfo, subtitleData);
    }

    /**
     * Kind 5. The image view fills both the second and third slots: second as the loader's lookup
     * key, third as the view that receives the drawable.
     */
    public MergedCallback(ImageLoader loader, GiftRef giftRef, ImageView imageView) {
        this.kind = 5;
        this.fourth = loader;
        this.third = imageView;
        this.first = giftRef;
        this.second = imageView;
    }

    /**
     * Ends a cancelled animation. It clears the animation from the view and ends the parent's view
     * transition so the parent stops holding the view for it, then calls a() on the third slot. A
     * verbose log is written only when that level is enabled.
     */
    @Override
    public void onCancel() {
        View view = (View) this.first;
        view.clearAnimation();
        ((ViewGroup) this.second).endViewTransition(view);
        ((androidx.fragment.app.d) this.third).a();
        if (Log.isLoggable("FragmentManager", 2)) {
            StringBuilder sb = new StringBuilder("Animation from operation ");
            sb.append((androidx.fragment.app.y) this.fourth);
            sb.append(" has been cancelled.");
            Log.v("FragmentManager", sb.toString());
        }
    }

    /**
     * Kind 7, the request sender, with a new request factory and the shared ConfigManager. A null
     * holder skips the events step in sendRequests.
     */
    public MergedCallback(CallbackHolder holder, SisRequest[] requests) {
        this.kind = 7;
        this.third = new WebRequestFactory();
        this.fourth = ConfigManager.instance;
        this.second = holder;
        this.first = requests;
    }

    /**
     * Sends every request in turn. Then, when a holder is present, it loads stored app events from
     * file and sends them as one more request. A request that throws WebRequestException is
     * skipped, a body that is not JSON is ignored, and only rcode 1 reaches the request's
     * onResponse; other codes are logged as warnings.
     */
    @Override
    public void sendRequests() {
        SisRequest[] requests = (SisRequest[]) this.first;
        for (SisRequest request : requests) {
            JSONObject json = null;
            ((WebRequestFactory) this.third).getClass();
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setRequestName((String) request.name);
            httpRequest.method = HttpMethod.POST;
            ConfigManager configManager = (ConfigManager) this.fourth;
            configManager.getClass();
            ConfigStore store = configManager.store;
            // The SIS URL setting holds the host followed by the path prefix.
            String sisHost = store.getString("config-sisURL", null);
            // Example: a setting of host/base gives host here and, below, the path /base/api3 plus
            // the request path. With no slash, the host is the whole setting and the path prefix
            // is empty.
            if (sisHost != null) {
                int indexOf = sisHost.indexOf("/");
                if (indexOf > -1) {
                    sisHost = sisHost.substring(0, indexOf);
                }
            }
            httpRequest.setHost(sisHost);
            String sisPath = store.getString("config-sisURL", null);
            String message = "";
            if (sisPath != null) {
                int indexOf2 = sisPath.indexOf("/");
                sisPath = indexOf2 > -1 ? sisPath.substring(indexOf2) : "";
            }
            httpRequest.setPath(StringUtil.startBuilder(sisPath, "/api3").append((String) request.path).toString());
            httpRequest.useSecureConnection();
            HashMap<String, String> params = request.getQueryParameters();
            if (params != null) {
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    // An empty or null name throws and stops the whole send, including any later
                    // requests. A null value removes any earlier value for that name.
                    if (StringChecks.isNullOrEmpty(key)) {
                        throw new IllegalArgumentException("The name must not be null or empty string.");
                    } else if (value == null) {
                        httpRequest.queryParams.remove(key);
                    } else {
                        httpRequest.queryParams.put(key, value);
                    }
                }
            }
            httpRequest.body = request.getBody();
            httpRequest.metricsCollector = MetricsRegistry.instance.collector;
            httpRequest.latencyMarker = (LatencyMarker) request.latencyMarker;
            AdResponse response;
            try {
                response = httpRequest.execute();
            } catch (WebRequestException e) {
                continue;
            }
            String body = response.getBody().readAsString();
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
            }
            if (json != null) {
                // A missing or null rcode counts as 0, and a missing msg leaves the message empty.
                int code = !json.isNull("rcode") ? json.optInt("rcode", 0) : 0;
                if (!json.isNull("msg")) {
                    message = json.optString("msg", "");
                }
                TagLogger logger = (TagLogger) request.logger;
                if (code == 1) {
                    logger.log(false, 3, "Result - code: %d, msg: %s", code, message);
                    request.onResponse(json);
                } else {
                    logger.warn("Result - code: %d, msg: %s", code, message);
                }
            }
        }
        CallbackHolder holder = (CallbackHolder) this.second;
        if (holder == null) {
            return;
        }
        AppServices appServices = (AppServices) holder.target;
        appServices.secondaryStore.getClass();
        // Events are read only off the main thread. On the main thread an error is logged and
        // nothing further is done.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            appServices.logger.error("Registering events must be done on a background thread.", null);
            return;
        }
        AdIdInfo adIdInfo = appServices.settings.getAdIdInfo();
        String advertisingId = (String) adIdInfo.advertisingId;
        // Stops when the debug.adid property, which defaults to the advertising ID, resolves to
        // null.
        if (((Clock2) adIdInfo.debugProperties).properties.getProperty("debug.adid", advertisingId) == null) {
            return;
        }
        AppEventsStore eventsStore = appServices.userSession;
        JSONArray jSONArray = null;
        // The file handler is created once, for AppEventsJsonFile in the files directory. With no
        // directory it stays null and the error branch below runs.
        if (eventsStore.fileHandler == null) {
            File filesDirectory = eventsStore.environment.filesDirectory;
            if (filesDirectory == null) {
                eventsStore.logger.error("No files directory has been set.", null);
            } else {
                eventsStore.handlerFactory.getClass();
                FileHandler fileHandler = new FileHandler(0);
                fileHandler.setFile(new File(filesDirectory, "AppEventsJsonFile"));
                eventsStore.fileHandler = fileHandler;
            }
        }
        if (eventsStore.fileHandler != null) {
            synchronized (eventsStore.lock) {
                File file = eventsStore.fileHandler.file;
                if (file == null) {
                    throw new IllegalStateException("A file has not been set, yet.");
                } else if (file.exists()) {
                    if (!eventsStore.fileHandler.open()) {
                        eventsStore.logger.error("App Events File could not be opened.", null);
                    } else {
                        JSONArray events = new JSONArray();
                        while (true) {
                            FileHandler fileHandler = eventsStore.fileHandler;
                            BufferedReader bufferedReader = (BufferedReader) fileHandler.reader;
                            if (bufferedReader == null) {
                                throw new IllegalStateException("Could not read from the file because no file has been opened yet. Please set the file, then call open() before attempting to read.");
                            }
                            String line;
                            try {
                                line = bufferedReader.readLine();
                            } catch (IOException e) {
                                fileHandler.logger.error("Error reading line from file.", null);
                                // A read error is treated like end of file, so the events read so
                                // far are still sent.
                                line = null;
                            }
                            if (line == null) {
                                eventsStore.fileHandler.close();
                                // An existing but empty file sends nothing.
                                if (events.length() > 0) {
                                    jSONArray = events;
                                }
                                break;
                            }
                            JSONObject event;
                            try {
                                event = new JSONObject(line);
                            } catch (JSONException e) {
                                event = null;
                            }
                            // One unreadable line discards the file and stops the read. jSONArray
                            // stays null so nothing is sent, although earlier lines were already
                            // added to pendingEvents.
                            if (event == null) {
                                eventsStore.discardFile();
                                eventsStore.fileHandler.close();
                                break;
                            }
                            events.put(event);
                            eventsStore.pendingEvents.add(event.toString());
                        }
                    }
                }
            }
        } else {
            eventsStore.logger.error("Error creating file input handler.", null);
        }
        if (jSONArray != null) {
            appServices.primaryStore.getClass();
            AppEventsRequest eventsRequest = new AppEventsRequest(adIdInfo, jSONArray);
            RequestBatchFactory requestFactory = appServices.requestFactory;
            SisRequest[] batch = {eventsRequest};
            requestFactory.getClass();
            // The follow-up sender has no holder, so it sends only this batch and does not read
            // the events file again.
            new MergedCallback(null, batch).sendRequests();
        }
    }
}
