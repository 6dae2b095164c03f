/*
 * Runs one of many small jobs on whatever thread or handler it is posted to, with the job chosen
 * by the integer type given at construction and the object it acts on held in target. run()
 * switches on type, casts target to the class that branch expects and performs the job. The larger
 * jobs have their own private methods: counting archived chats, fetching and storing remote ad
 * configuration, and starting a delegated worker once its constraints are met. Some branches
 * schedule follow-up work, such as a delayed callback, a background save, a next animation frame
 * or a repeating progress poll. Instances are immutable, so one runner can be posted again and
 * again, as the auto-scroll and progress branches do with themselves.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media2.common.MediaItem;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.velromex.velromex.AbstractVelroMexActionBarActivity;
import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;
import com.velromex.velromex.util.BlockLayoutImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch of run(); values 0 to 28 have their own branch and any other value falls
     * to the default branch.
     */
    public final int type;

    /**
     * Object the chosen branch acts on; it must be of the class that branch casts to, or run()
     * throws ClassCastException.
     */
    public final Object target;

    public TaskRunner(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Always builds a type 3 runner, so run() logs the resize message through the target's
     * listener; params and rect are accepted but not stored.
     */
    public TaskRunner(AdCallbackTask target, ResizeProperties params, Rect rect) {
        this.type = 3;
        this.target = target;
    }

    /**
     * Keeps only type and target; extra is not stored.
     */
    public TaskRunner(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
    }

    /**
     * Counts the rows of old_chat while holding the database object's monitor, then reports the
     * count two seconds later on the application's handler.
     */
    private final void countOldChats() {
        int count;
        // Locking on the database object keeps other code that locks it from using the connection
        // while it is opened and closed here.
        synchronized (((ChatDatabase) this.target)) {
            SQLiteDatabase readableDatabase = ((ChatDatabase) this.target).getReadableDatabase();
            Cursor cursor = readableDatabase.rawQuery("select count(*) from old_chat", new String[0]);
            try {
                // An empty result or any exception while reading gives a count of 0 rather than an
                // error.
                cursor.moveToFirst();
                if (cursor.getCount() > 0) {
                    count = cursor.getInt(0);
                } else {
                    count = 0;
                }
            } catch (Exception exception) {
                count = 0;
            } finally {
                // The finally block closes the cursor and the readable database on both the
                // success and the failure path.
                if (cursor != null) {
                    cursor.close();
                }
                readableDatabase.close();
            }
        }
        ChatDatabase db = (ChatDatabase) this.target;
        // Posted with a 2000 ms delay, so the callback gets the count two seconds after the query
        // finishes rather than straight away.
        VelroMexApplication.instance.postDelayed(new OldChatCountCallback(0, count, 0, db), 2000L);
    }

    /**
     * Fetches the configuration over the network and applies each option to the fetcher's
     * settings. It caps and stores the TTL, saves the settings in the background and tells
     * listeners. Every failure path calls onFetchFailed and returns before the settings are saved
     * or listeners are told.
     */
    private final void fetchConfiguration() {
        ConfigurationFetcher fetcher = (ConfigurationFetcher) this.target;
        fetcher.logger.debug("In configuration fetcher background thread.", null);
        Context context = fetcher.infoStore.applicationContext;
        // Without the INTERNET permission the request is never built; the fetch fails at once.
        if (!PermissionChecker.hasPermission(context, "android.permission.INTERNET")) {
            fetcher.logger.warn("Network task cannot commence because the INTERNET permission is missing from the app's manifest.", null);
            fetcher.onFetchFailed();
            return;
        }
        WebRequest request = new WebRequest();
        request.method = HttpMethod.GET;
        request.putHeader("Accept", "application/json");
        request.setLogTag("Fh");
        request.enableLogging();
        DebugProperties debugProperties = fetcher.debugProperties;
        // Host, use of HTTPS and raw query parameters can each be overridden by debug properties,
        // with the shown defaults used otherwise.
        request.setHost(debugProperties.properties.getProperty("debug.aaxConfigHostname", "mads.amazon-adsystem.com"));
        request.setPath("/msdk/getConfig");
        request.metricsCollector = fetcher.metrics.collector;
        request.latencyMetric = MetricType.AAX_CONFIG_DOWNLOAD_LATENCY;
        request.useSecure = debugProperties.getBoolean("debug.aaxConfigUseSecure", Boolean.TRUE);
        InfoStore infoStore = fetcher.infoStore;
        AppInfo appInfo = infoStore.appInfo;
        DeviceInfo deviceInfo = infoStore.deviceInfo;
        request.putQueryParameter("appId", AppInfo.getAppKey());
        request.putQueryParameter("dinfo", deviceInfo.toJson().toString());
        // The SDK version string is filled in lazily the first time it is needed and reused after
        // that.
        if (SdkVersion.version == null) {
            SdkVersion.version = "amznAdSDK-android-5.8.1.1";
        }
        request.putQueryParameter("sdkVer", SdkVersion.version);
        request.putQueryParameter("fp", Boolean.toString(false));
        Settings settings = fetcher.settings;
        request.putQueryParameter("mkt", settings.getString("config-appDefinedMarketplace", null));
        request.putQueryParameter("pfm", null);
        // The testing flag is stored on the fetcher as well as sent, and testMode is added only
        // when it is true.
        boolean testing = settings.getBoolean("testingEnabled", false);
        fetcher.testingEnabled = testing;
        if (testing) {
            request.putQueryParameter("testMode", "true");
        }
        request.queryParameters.rawQuery = debugProperties.properties.getProperty("debug.aaxConfigParams", null);
        UserIdParameter userIdParameter = fetcher.userIdParameter;
        // Resolves the identifier once: a userIdParam setting is used if its value is an
        // AdvertisingIdentifier, otherwise the fallback, and the result is cached for later
        // fetches.
        if (((AdvertisingIdentifier) userIdParameter.cached) == null) {
            Object identifier = (AdvertisingIdentifier) userIdParameter.fallback;
            SettingValue setting = (SettingValue) ((Settings) userIdParameter.settings).values.get("userIdParam");
            if (setting != null) {
                Object value = setting.value;
                if (AdvertisingIdentifier.class.isInstance(value)) {
                    identifier = value;
                }
            }
            userIdParameter.cached = (AdvertisingIdentifier) identifier;
        }
        AdvertisingIdentifier identifier = (AdvertisingIdentifier) userIdParameter.cached;
        AdvertisingInfo info = identifier.info;
        Settings identifierSettings = identifier.settings;
        // Advertising info is built lazily; the builder is told whether a nonzero configVersion
        // has already been saved.
        if (info == null) {
            boolean hasConfigVersion = identifierSettings.getInt("configVersion", 0) != 0;
            AdvertisingInfoBuilder builder = identifier.builder;
            builder.hasConfigVersion = hasConfigVersion;
            identifier.info = builder.build();
        }
        if (identifier.deviceInfo == null) {
            identifier.deviceInfo = InfoStore.instance.deviceInfo;
        }
        AdvertisingInfo currentInfo = identifier.info;
        DebugProperties identifierDebug = identifier.debugProperties;
        // Prefer the advertising id; fall back to the hashed device id
        idParameter: {
            // When an ad id is present, the debug.idfa property can replace it; the device id is
            // used only if that lookup gives null.
            if (currentInfo.hasAdId) {
                String adId = currentInfo.getAdId();
                String idfa = identifierDebug.properties.getProperty("debug.idfa", adId);
                if (idfa != null) {
                    request.putQueryParameter("idfa", idfa);
                    break idParameter;
                }
            }
            DeviceInfo identifierDevice = identifier.deviceInfo;
            // The SHA-1 of the device id is computed before it is read; a saved deviceId setting
            // and then debug.sha1udid can each replace it.
            identifierDevice.computeSha1();
            String deviceId = identifierSettings.getString("deviceId", identifierDevice.sha1Udid);
            request.putQueryParameter("deviceId", identifierDebug.properties.getProperty("debug.sha1udid", deviceId));
        }
        ResourceHolder response;
        try {
            // A WebRequestException counts as a failed fetch; the response is not read.
            response = request.execute();
        } catch (WebRequestException exception) {
            fetcher.onFetchFailed();
            return;
        }
        String body = response.getBody().readString();
        JSONObject object = null;
        try {
            object = new JSONObject(body);
        } catch (JSONException exception) {
            // an unparsable body fails in the parsing step below
        }
        long ttl;
        try {
            // Reads the first 16 options in order. A null or missing non-nullable key throws and
            // aborts the whole fetch, while a nullable one only removes its stored setting.
            ConfigOption[] options = ConfigOption.VALUES;
            for (int i = 0; i < 16; i++) {
                ConfigOption option = options[i];
                if (object.isNull((String) option.responseKey)) {
                    if (!option.nullable) {
                        throw new Exception("The configuration value for " + (String) option.responseKey + " must be present and not null.");
                    }
                    fetcher.settings.values.remove((String) option.settingKey);
                } else {
                    fetcher.applyOption(option, object);
                }
            }
            // A debugProperties object replaces all current debug properties; its absence clears
            // them and removes the stored copy.
            if (!object.isNull("debugProperties")) {
                DebugProperties fetchedProperties = fetcher.debugProperties;
                JSONObject jsonObject = object.getJSONObject("debugProperties");
                fetchedProperties.properties.clear();
                HashMap map = DataSourceProvider.jsonToMap(jsonObject);
                fetchedProperties.properties.putAll(map);
            } else {
                fetcher.settings.values.remove("config-debugProperties");
                fetcher.debugProperties.properties.clear();
            }
            if (object.isNull("ttl")) {
                throw new Exception("The configuration value must be present and not null.");
            }
            // TTL arrives in seconds and the long multiplier keeps the product from overflowing
            // int. For example, 3600 gives 3,600,000 ms, while 200,000 gives 200,000,000 ms, which
            // is cut to 172,800,000.
            long ttlMillis = object.getInt("ttl") * 1000L;
            // at most two days
            ttl = ttlMillis > 172800000L ? 172800000L : ttlMillis;
        } catch (JSONException exception) {
            fetcher.logger.warn("Unable to parse JSON response: %s", exception.getMessage());
            fetcher.onFetchFailed();
            return;
        } catch (Exception exception) {
            fetcher.logger.warn("Unexpected error during parsing: %s", exception.getMessage());
            fetcher.onFetchFailed();
            return;
        }
        // TTL, fetch time and configuration version 4 are stored only after the whole response
        // parsed without error.
        fetcher.settings.put("config-ttl", new SettingValue(Long.class, ttl));
        long currentTimeMillis = System.currentTimeMillis();
        fetcher.settings.put("config-lastFetchTime", new SettingValue(Long.class, currentTimeMillis));
        fetcher.settings.put("configVersion", new SettingValue(Integer.class, 4));
        Settings storedSettings = fetcher.settings;
        SharedPreferences preferences = storedSettings.preferences;
        // Persisting to SharedPreferences is handed to a background task so this thread does not
        // wait on disk.
        TaskRunnable saveTask = new TaskRunnable(10, storedSettings, preferences);
        ThreadUtils.instance.execute(saveTask, ExecutionStyle.SCHEDULE, ExecutionThread.BACKGROUND_THREAD);
        fetcher.logger.debug("Configuration fetched and saved.", null);
        // Clearing the fetching flag and notifying listeners under the fetcher's lock ties them
        // together, so code that also locks the fetcher does not see the flag cleared before
        // listeners are told.
        synchronized (fetcher) {
            fetcher.fetching.set(false);
            for (ConfigListener listener : fetcher.getListeners()) {
                listener.onConfigReady();
            }
        }
    }

    /**
     * Runs a delegate worker named in the input data only when the constraints of this work's
     * WorkSpec are met, and completes the worker's future with failure or retry otherwise.
     */
    private final void startConstraintTrackedWork() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
        String className = worker.getInputData().getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
        // An empty or missing class name completes the future with failure and creates no
        // delegate.
        if (TextUtils.isEmpty(className)) {
            WorkLogger.get().error(ConstraintTrackingWorker.TAG, "No worker to delegate to.");
            worker.mFuture.set(new FailureResult());
            return;
        }
        worker.mDelegate = worker.getWorkerFactory().createWorkerWithDefaultFallback(worker.getApplicationContext(), className, worker.mWorkerParameters);
        if (worker.mDelegate == null) {
            WorkLogger.get().debug(ConstraintTrackingWorker.TAG, "No worker to delegate to.");
            worker.mFuture.set(new FailureResult());
            return;
        }
        // The WorkSpec is looked up by this worker's id; if none is stored, the work fails because
        // there are no constraints to check.
        WorkSpec workSpec = WorkManagerImpl.getInstance(worker.getApplicationContext()).workDatabase.workSpecDao().getWorkSpec(worker.getId().toString());
        if (workSpec == null) {
            worker.mFuture.set(new FailureResult());
            return;
        }
        WorkConstraintsTracker tracker = new WorkConstraintsTracker(worker.getApplicationContext(), worker.getTaskExecutor(), worker);
        // The tracker watches only this one WorkSpec, so the check below concerns this work's
        // constraints alone.
        tracker.replace(Collections.singletonList(workSpec));
        // Unmet constraints complete the future with retry rather than failure, so the work can be
        // tried again later.
        if (!tracker.areAllConstraintsMet(worker.getId().toString())) {
            WorkLogger.get().debug(ConstraintTrackingWorker.TAG, Utils.concat("Constraints not met for delegate ", className, ". Requesting retry."));
            worker.mFuture.set(new RetryResult());
            return;
        }
        WorkLogger.get().debug(ConstraintTrackingWorker.TAG, Strings.concat("Constraints met for delegate ", className));
        try {
            ResultFuture startWork = worker.mDelegate.startWork();
            // Completion of the delegate's future is passed on by a WorkerCallback run on the
            // worker's background executor.
            startWork.addListener(new WorkerCallback(worker, false, startWork, 19), worker.getBackgroundExecutor());
        } catch (Throwable throwable) {
            WorkLogger.get().debug(ConstraintTrackingWorker.TAG, Utils.concat("Delegated worker ", className, " threw exception in startWork."), throwable);
            // If startWork throws, the flag read under mLock picks the result: retry when
            // constraints have meanwhile become unmet, failure otherwise.
            synchronized (worker.mLock) {
                if (worker.mAreConstraintsUnmet) {
                    WorkLogger.get().debug(ConstraintTrackingWorker.TAG, "Constraints were unmet, Retrying.");
                    worker.mFuture.set(new RetryResult());
                } else {
                    worker.mFuture.set(new FailureResult());
                }
            }
        }
    }

    @Override
    public final void run() {
        // Each case casts target to its own class; passing a target of another class for a type
        // throws ClassCastException.
        switch (this.type) {
            case 0:
                try {
                    // Loading runs outside the loader's lock; only processing and delivery hold
                    // it.
                    Object result = ((AsyncLoader) this.target).load();
                    synchronized ((AsyncLoader) this.target) {
                        ((AsyncLoader) this.target).result = ((AsyncLoader) this.target).process(result);
                        // Consecutive callbacks with the same handler are batched. Handlers A, A,
                        // B, A give three dispatches: [A, A], then [B], then [A].
                        Iterator it = ((AsyncLoader) this.target).callbacks.iterator();
                        Handler handler = null;
                        ArrayList arrayList = null;
                        // deliver to each run of callbacks sharing a handler
                        while (it.hasNext()) {
                            // Any throwable from load, process or dispatch goes to the error path,
                            // so error listeners may be told even after some success batches went
                            // out.
                            LoaderCallback callback = (LoaderCallback) it.next();
                            if (callback.handler != handler) {
                                if (arrayList != null) {
                                    ((AsyncLoader) this.target).dispatch(result, handler, arrayList);
                                }
                                handler = callback.handler;
                                arrayList = null;
                            }
                            if (arrayList == null) {
                                arrayList = new ArrayList();
                            }
                            arrayList.add(callback);
                        }
                        ((AsyncLoader) this.target).dispatch(result, handler, arrayList);
                    }
                } catch (Throwable throwable) {
                    // on failure only error listeners are told, with a null result
                    try {
                        // The same batching by handler is used, but callbacks whose listener is
                        // not an ErrorListener are skipped.
                        Iterator it2 = ((AsyncLoader) this.target).callbacks.iterator();
                        Handler handler2 = null;
                        ArrayList arrayList2 = null;
                        while (it2.hasNext()) {
                            LoaderCallback callback2 = (LoaderCallback) it2.next();
                            if (callback2.listener instanceof ErrorListener) {
                                if (callback2.handler != handler2) {
                                    if (arrayList2 != null) {
                                        ((AsyncLoader) this.target).dispatch(null, handler2, arrayList2);
                                    }
                                    handler2 = callback2.handler;
                                    arrayList2 = null;
                                }
                                if (arrayList2 == null) {
                                    arrayList2 = new ArrayList();
                                }
                                arrayList2.add(callback2);
                            }
                        }
                        ((AsyncLoader) this.target).dispatch(null, handler2, arrayList2);
                    } catch (Throwable inner) {
                        ((AsyncLoader) this.target).callbacks = null;
                        // If telling error listeners fails too, the callback list is still cleared
                        // before the throwable is rethrown.
                        throw inner;
                    }
                }
                ((AsyncLoader) this.target).callbacks = null;
                break;
            // Shows the lost-connection image while the application reports no connection;
            // INVISIBLE keeps its space in the layout when connected.
            case 1: {
                ImageView imageView = (ImageView) ((AbstractVelroMexActionBarActivity) this.target).findViewById(R.id.lostConnectionImage);
                if (imageView != null) {
                    if (VelroMexApplication.instance.connected) {
                        imageView.setVisibility(View.INVISIBLE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 2: {
                BaseFragment fragment = (BaseFragment) this.target;
                // The image is looked up only while the fragment's view is active, which guards
                // the getView() call.
                if (fragment.isViewActive()) {
                    ImageView imageView2 = (ImageView) fragment.getView().findViewById(R.id.lostConnectionImage);
                    if (imageView2 != null) {
                        if (VelroMexApplication.instance.connected) {
                            imageView2.setVisibility(View.INVISIBLE);
                        } else {
                            imageView2.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            }
            case 3:
                ((AdLogger) ((DefaultAdListener) ((AdCallbackTask) this.target).receiver).adLogger).logger.debug("Default ad listener called - Ad Resized.", null);
                break;
            case 4:
                ((AdLogger) ((DefaultAdListener) ((AdExpiryTask) this.target).listener).adLogger).logger.debug("Default ad listener called - Ad Expired.", null);
                break;
            case 5: {
                // Passes the current bounds back to update unchanged, which makes the controller
                // apply them again.
                Bounds bounds = ((LayoutController) ((LayoutHost) this.target).binding.controller).getBounds();
                bounds.update(bounds.left, bounds.top, bounds.right, bounds.bottom);
                break;
            }
            case 6:
                // Deletes the files found directly in the app's cache directory.
                CacheCleaner.deleteFiles(((CacheCleaner) this.target).context.getCacheDir().listFiles());
                break;
            case 7: {
                final ListAutoScroller rv = (ListAutoScroller) this.target;
                // One frame of auto-scroll; the runner posts itself for the next frame until
                // scrolling stops.
                if (rv.animating) {
                    final ScrollRamp ramp = rv.scroller;
                    // The first frame after a reset restarts the ramp at the current animation
                    // time, with stopTime -1 meaning no stop has been requested yet.
                    if (rv.needsReset) {
                        rv.needsReset = false;
                        ramp.startTime = AnimationUtils.currentAnimationTimeMillis();
                        ramp.stopTime = -1L;
                        ramp.deltaTime = ramp.startTime;
                        ramp.stopValue = 0.5f;
                    }
                    // Scrolling stops once a requested stop is older than the ramp-down time, or
                    // as soon as shouldAnimate says no.
                    if ((ramp.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.rampDownDuration) || !rv.shouldAnimate()) {
                        rv.animating = false;
                    } else {
                        final View targetView = rv.targetView;
                        // A single ACTION_CANCEL is sent to the target view when needsCancel is
                        // set, so the view drops the touch that is already in progress.
                        if (rv.needsCancel) {
                            rv.needsCancel = false;
                            final long uptimeMillis = SystemClock.uptimeMillis();
                            final MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        // A deltaTime of 0 means the ramp was never started, so no elapsed time
                        // can be measured.
                        if (ramp.deltaTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        final long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        final float value = ramp.valueAt(currentAnimationTimeMillis);
                        final long elapsed = currentAnimationTimeMillis - ramp.deltaTime;
                        ramp.deltaTime = currentAnimationTimeMillis;
                        // quadratic ease of the ramp value
                        final int n = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * ramp.velocityY);
                        rv.listView.scrollListBy(n);
                        // Posting itself on the animation timeline repeats this branch next frame;
                        // when animating turns false it is simply not posted again.
                        targetView.postOnAnimation(this);
                    }
                }
                break;
            }
            case 8:
                ((DeferredAction) this.target).perform();
                break;
            case 9:
                ((ScheduledCallback) ((AdCallbackTask) this.target).receiver).execute();
                break;
            case 10: {
                // Puts a placeholder drawable into the image cache under the message's key, then
                // shows it in the message's row if that row currently holds an image message.
                final BackgroundTask task = (BackgroundTask) this.target;
                final ImageCache cache = (ImageCache) task.first;
                final PlaceholderDrawable drawable = cache.drawableFactory.create(null);
                final CacheEntry entry = new CacheEntry(drawable, Boolean.TRUE);
                final ChatMessage chatMessage = (ChatMessage) task.second;
                final ChatAdapter adapter = (ChatAdapter) task.third;
                final String key = adapter.keyFor(chatMessage);
                cache.entries.put(key, entry);
                // The holder is found by the message's position in the adapter's items, so the row
                // is updated in place without an adapter refresh.
                final BaseHolder holder = ChatAdapter.findHolder(adapter, adapter.messages.getItems().indexOf(chatMessage));
                if (holder instanceof ImageMessageHolder) {
                    ImageMessageHolder imageHolder = (ImageMessageHolder) holder;
                    imageHolder.imageView.setImageDrawable(drawable);
                    BlockLayoutImageView imageView = imageHolder.imageView;
                    // A layout refresh follows the drawable swap so the image view is measured
                    // again for the placeholder.
                    ChatAdapter.refreshLayout(imageView);
                }
                break;
            }
            case 11:
                ((ItemChangeNotifier) this.target).adapter.notifyItemChanged(((ItemChangeNotifier) this.target).position);
                break;
            case 12:
                this.countOldChats();
                break;
            case 13:
                ((ResultCallback) ((BackgroundTask) this.target).second).onResult(null);
                break;
            case 14:
                // Posts the cloud-update notification, using the task's third object as the source
                // and its second as the string argument.
                EventBus.getInstance().postNotification((NotificationSource) ((BackgroundTask) this.target).third, "com.velromex.chat.ChatService.NOTIFICATION_CHATS_UPDATED_FROM_CLOUD", (String) ((BackgroundTask) this.target).second);
                break;
            case 15:
                ((CompletionCallback) ((PendingRequest) this.target).callback).onComplete(null);
                break;
            case 16:
                // Runs the activity's accessor, but ignores the IllegalStateException raised after
                // state has been saved. Any other IllegalStateException is rethrown.
                try {
                    ComponentActivity.access$001((ComponentActivity) this.target);
                } catch (IllegalStateException exception) {
                    if (!TextUtils.equals(exception.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw exception;
                    }
                }
                break;
            case 17:
                this.fetchConfiguration();
                break;
            case 18:
                this.startConstraintTrackedWork();
                break;
            case 19: {
                final ViewTransitionEnd ln = (ViewTransitionEnd) this.target;
                // The view transition on the container is ended before the listener is told, so
                // the listener sees the view fully removed.
                ln.container.endViewTransition(ln.view);
                ln.listener.onTransitionEnd();
                break;
            }
            case 20: {
                final androidx.fragment.app.DialogFragment dialogFragment = (androidx.fragment.app.DialogFragment) this.target;
                // Calls the dismiss listener directly with the fragment's dialog.
                dialogFragment.mOnDismissListener.onDismiss(dialogFragment.mDialog);
                break;
            }
            case 21: {
                final AnimatedIconDrawable iconDrawable = (AnimatedIconDrawable) this.target;
                // Updates the icon's state and then invalidates it so the new frame is drawn.
                iconDrawable.update(true);
                iconDrawable.invalidateSelf();
                break;
            }
            case 22: {
                final androidx.drawerlayout.widget.b dragCallback = (androidx.drawerlayout.widget.b) this.target;
                // Peeks a drawer from the edge it belongs to by sliding it so that edgeSize pixels
                // show.
                final int edgeSize = dragCallback.p.mEdgeSize;
                final int gravity = dragCallback.o;
                final boolean leftEdge = gravity == Gravity.LEFT;
                final DrawerLayout r = dragCallback.r;
                View childWith;
                int childLeft;
                if (leftEdge) {
                    childWith = r.findDrawerWithGravity(Gravity.LEFT);
                    // For a left drawer of width 300 and edge size 20, the target left is −300 +
                    // 20 = −280, leaving 20 pixels on screen.
                    childLeft = ((childWith != null) ? (-childWith.getWidth()) : 0) + edgeSize;
                } else {
                    childWith = r.findDrawerWithGravity(Gravity.RIGHT);
                    // For a right drawer in a 1080-pixel-wide layout with edge size 20, the target
                    // left is 1080 − 20 = 1060.
                    childLeft = r.getWidth() - edgeSize;
                }
                // peek only when it shows more of an unlocked drawer
                if (childWith != null) {
                    if ((leftEdge && childWith.getLeft() < childLeft) || (!leftEdge && childWith.getLeft() > childLeft)) {
                        if (r.getDrawerLockMode(childWith) == DrawerLayout.LOCK_MODE_UNLOCKED) {
                            final DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) childWith.getLayoutParams();
                            dragCallback.p.smoothSlideViewTo(childWith, childLeft, childWith.getTop());
                            // The drawer is marked as peeking, and the layout is invalidated so
                            // the slide is drawn.
                            lp.isPeeking = true;
                            r.invalidate();
                            // The drawer on the opposite edge is closed so only one drawer shows
                            // while peeking.
                            final View child = r.findDrawerWithGravity(gravity == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT);
                            if (child != null) {
                                r.closeDrawer(child);
                            }
                            // Touches of all children are cancelled once, and
                            // mChildrenCanceledTouch stops this from being repeated.
                            if (!r.mChildrenCanceledTouch) {
                                final long uptimeMillis2 = SystemClock.uptimeMillis();
                                final MotionEvent motionEvent = MotionEvent.obtain(uptimeMillis2, uptimeMillis2, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                                for (int childCount = r.getChildCount(), l = 0; l < childCount; ++l) {
                                    r.getChildAt(l).dispatchTouchEvent(motionEvent);
                                }
                                motionEvent.recycle();
                                r.mChildrenCanceledTouch = true;
                            }
                        }
                    }
                }
                break;
            }
            case 23: {
                final StatefulView statefulView = (StatefulView) this.target;
                // The pending reference is cleared before the state refresh, so the view no longer
                // holds this runnable as pending.
                statefulView.pendingStateRunnable = null;
                statefulView.drawableStateChanged();
                break;
            }
            case 24: {
                final BackStackTask backStackTask = (BackStackTask) this.target;
                // A cancelled task does nothing; otherwise the current entry becomes the last
                // history entry, or null when the history is empty.
                if (!backStackTask.cancelled) {
                    final NavigationState state = backStackTask.state;
                    final ArrayList entries = (ArrayList) state.history.entries;
                    state.setCurrent(!entries.isEmpty() ? (NavEntry) entries.get(entries.size() - 1) : null);
                    final Iterator iterator = state.observers.iterator();
                    if (iterator.hasNext()) {
                        throw Utils.unexpectedElement(iterator);
                    }
                }
                break;
            }
            case 25:
                // Refreshes the connection state, then marks the timeout as no longer pending and
                // cancels its timer.
                VelroMexApplication.instance.connectionManager.refresh();
                ((ConnectionTimeout) this.target).pending = false;
                ((ConnectionTimeout) this.target).timer.cancel();
                break;
            case 26: {
                // Reports how much of the current item is buffered as a percent, then schedules
                // itself to run again a second later.
                final MediaProgressTracker tracker = (MediaProgressTracker) this.target;
                if (tracker.playlist.hasCurrentItem()) {
                    final MediaItem item = tracker.playlist.getCurrentItem();
                    final Player player = tracker.player;
                    // Each read of the player first verifies the calling thread.
                    player.verifyApplicationThread();
                    final PlayerImpl impl = player.impl;
                    long bufferedPosition;
                    int percent = 0;
                    // While an ad plays, the buffered position comes from the playback state if
                    // loading is still in the playing period, and the duration is used otherwise.
                    if (impl.isPlayingAd()) {
                        final PlaybackState state = impl.playbackState;
                        if (state.loadingPeriodId.equals(state.periodId)) {
                            bufferedPosition = TimeUtil.usToMs(impl.playbackState.bufferedPositionUs);
                        } else {
                            bufferedPosition = impl.getDuration();
                        }
                    } else if (impl.shouldMaskPosition()) {
                        bufferedPosition = impl.maskingPositionMs;
                    } else {
                        final PlaybackState state = impl.playbackState;
                        // When loading has moved to another window, the whole duration of the
                        // current window counts as buffered.
                        if (state.loadingPeriodId.windowSequenceNumber != state.periodId.windowSequenceNumber) {
                            bufferedPosition = TimeUtil.usToMs(state.timeline.getWindow(impl.getCurrentWindowIndex(), (TimelineWindow) impl.window, 0L).durationUs);
                        } else {
                            long positionUs = state.bufferedPositionUs;
                            // When the loading period is an ad, its ad group time is used, and
                            // Long.MIN_VALUE in that slot is replaced by the period duration.
                            if (impl.playbackState.loadingPeriodId.isAd()) {
                                final PlaybackState loadingState = impl.playbackState;
                                final TimelinePeriod adPeriod = loadingState.timeline.getPeriodByUid(loadingState.loadingPeriodId.periodUid, impl.period);
                                final int adGroupIndex = impl.playbackState.loadingPeriodId.adGroupIndex;
                                positionUs = adPeriod.adState.groupTimesUs[adGroupIndex];
                                if (positionUs == Long.MIN_VALUE) {
                                    positionUs = adPeriod.durationUs;
                                }
                            }
                            final PeriodId loadingPeriodId = impl.playbackState.loadingPeriodId;
                            final long positionMs = TimeUtil.usToMs(positionUs);
                            final MediaTimeline timeline = impl.playbackState.timeline;
                            final Object periodUid = loadingPeriodId.periodUid;
                            final TimelinePeriod period = impl.period;
                            timeline.getPeriodByUid(periodUid, period);
                            // Adds the period's start within the window, making the buffered
                            // position relative to the window.
                            bufferedPosition = TimeUtil.usToMs(period.positionInWindowUs) + positionMs;
                        }
                    }
                    player.verifyApplicationThread();
                    final long duration = player.impl.getDuration();
                    // The percent stays 0 if either value equals -9223372036854775807. A zero
                    // duration gives 100, and otherwise the ratio is clamped to 0–100. For
                    // example, 30,000 ms buffered of 120,000 ms gives 25.
                    if (bufferedPosition != -9223372036854775807L && duration != -9223372036854775807L) {
                        if (duration == 0L) {
                            percent = 100;
                        } else {
                            percent = SeekSearch.clamp((int) (bufferedPosition * 100L / duration), 0, 100);
                        }
                    }
                    tracker.callback.notifyInfo(item, 704, percent);
                }
                final Handler handler = tracker.handler;
                final TaskRunner progressTask = tracker.progressTask;
                // Earlier posts of this runner are removed first so only one poll stays pending,
                // even when the item has no current entry.
                handler.removeCallbacks(progressTask);
                handler.postDelayed(progressTask, 1000L);
                break;
            }
            case 27: {
                final ScrollbarFader fader = (ScrollbarFader) this.target;
                final int state = fader.animationState;
                final ValueAnimator animator = fader.animator;
                // In state 1 the running animation is cancelled before fading; state 2 fades at
                // once, and any other state leaves the animator alone.
                if (state == 1) {
                    animator.cancel();
                } else if (state != 2) {
                    break;
                }
                fader.animationState = 3;
                // The fade starts from the current animated value, so a cancelled animation
                // continues smoothly down to 0 over 500 ms, with the state set to 3.
                animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0f);
                animator.setDuration(500);
                animator.start();
                break;
            }
            case 28: {
                final BitmapRecycler recycler = (BitmapRecycler) this.target;
                // Bitmaps are recycled only when the holder reports it is not in use, and then for
                // every drawable it holds that is a BitmapDrawable with a bitmap.
                if (!((ResourceHolder) recycler.holder).isInUse()) {
                    final ResourceHolder holder = (ResourceHolder) recycler.holder;
                    for (int count = holder.getCount(), index = 0; index < count; ++index) {
                        final Drawable drawable = holder.getDrawable(index, this, null);
                        if (drawable instanceof BitmapDrawable) {
                            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                            if (bitmapDrawable != null) {
                                final Bitmap bitmap = bitmapDrawable.getBitmap();
                                if (bitmap != null) {
                                    bitmap.recycle();
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Any type without its own case reaches here and answers the request's callback with
            // an empty JSON object.
            default:
                ((ResultCallback) ((ApiRequest) ((ResponseTask) this.target).request).callback).onResult(new JSONObject());
                break;
        }
    }
}
