/*
 * Runs one of many unrelated small jobs chosen by an integer kind, each casting the shared payload
 * to the type that job expects and acting on it. Some kinds re-post themselves: kinds 2 and 13
 * wrap this runnable as the payload of a new one with kind 1 or 12 and hand it to the main-thread
 * poster, so the follow-up reads the original payload through that wrapper. The two purchase kinds
 * pass this runnable to the purchase listener they create. Any kind outside 0 to 28 falls to the
 * default branch, which downloads gift sections and posts them on the event bus with this runnable
 * as sender.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.jess.ui.TwoWayAbsListView;
import com.velromex.velromex.R;
import com.velromex.velromex.WHAlertDialogActivity;
import com.velromex.velromex.VelroMexApplication;
import com.velromex.velromex.activity.AbstractWHActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import myrete.org.apache.http.client.methods.HttpGet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run; the payload must be of the type that branch casts to, or the cast
     * throws ClassCastException.
     */
    public final int kind;
    public final Object payload;

    /**
     * Payload comes first and kind second, the reverse of the field order.
     */
    public DispatchRunnable(Object payload, int kind) {
        super();
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DeferredTask task = (DeferredTask) payload;
                TextImageHolder label = (TextImageHolder) task.secondArg;
                // Does nothing without a label; otherwise appends a space and the owner's current
                // search query to the label's existing text, so running this twice appends the
                // query twice.
                if (label != null) {
                    CharSequence old = label.label.getText();
                    label.label.setText(old + " " + ((SearchState) ((OwnerActivity) task.receiver).searchState).query);
                }
                break;
            // Expects a DispatchRunnable payload, as built by kind 2, and refreshes the
            // MenuFragment held in that wrapped runnable's own payload.
            case 1:
                ((MenuFragment) ((DispatchRunnable) payload).payload).refresh();
                break;

            case 2:
                // Defers the refresh to the main thread by wrapping this runnable, whose payload
                // must be a MenuFragment, in a kind-1 runnable.
                AppThreads.postToMain(new DispatchRunnable(this, 1));
                break;

            case 3:
                PurchaseRequest pr = (PurchaseRequest) payload;
                MenuFragment fragment = (MenuFragment) pr.secondArg;
                // Starts the purchase of the requested product for the fragment's activity with
                // the session's extra argument; purchaseStarted is set only after the launch call
                // returns without throwing.
                VelroMexApplication.instance.billingDataSource.launchPurchase(
                        fragment.getActivity(),
                        ((ProductRequest) pr.firstArg).productId,
                        new PurchaseListener(fragment.purchaseHandler, this),
                        VelroMexApplication.instance.session.purchaseExtra);
                fragment.purchaseStarted = true;
                break;

            // Passes null to update on the Clock held as the request's first argument.
            case 4:
                ((Clock) ((PurchaseRequest) payload).firstArg).update(null);
                break;

            case 5:
                BaseProfileFragment fragment4 = (BaseProfileFragment) payload;
                // Does nothing unless the fragment reports itself attached; otherwise clears the
                // busy indicator and wires up the list before loading.
                if (fragment4.isAttached()) {
                    ((AbstractWHActivity) fragment4.ownerActivity).setBusy(false);
                    fragment4.getActivity();
                    fragment4.recyclerView = (RecyclerView) fragment4.getView().findViewById(R.id.recyclerview);
                    fragment4.adapter = new ProfileAdapter(fragment4);
                    // The divider decoration reads the same adapter that is then set on the list.
                    fragment4.recyclerView.setLayoutManager(new LinearLayoutManager(1));
                    fragment4.recyclerView.addItemDecoration(new ListDividerDecoration(fragment4.adapter));
                    fragment4.recyclerView.setAdapter(fragment4.adapter);
                    fragment4.recyclerView.setItemAnimator(new ListItemAnimator());
                    // The listener is set and loadData called only after the adapter is attached,
                    // so loaded data lands in a list that is ready to show it.
                    fragment4.adapter.listener = fragment4;
                    fragment4.loadData();
                }
                break;

            case 6:
                PendingRequest request = (PendingRequest) payload;
                // Resets the request and clears current and active, leaving it idle for a new run.
                request.reset();
                request.current = null;
                request.active = false;
                break;

            case 7:
                ItemFragment fragment6 = ((ItemHolder) payload).fragment;
                ArrayList items = fragment6.adapter.data.items;
                Integer position = null;

                // Linear search for the first item whose id equals the fragment's pendingId; for
                // example ids [a, b, c] with pendingId b give position 1.
                int itemToRemoveIndex = items.size();
                for (int i = 0; i < itemToRemoveIndex; ++i) {
                    if (((ListItem) items.get(i)).id.equals(fragment6.pendingId)) {
                        position = i;
                        break;
                    }
                }

                // If no item matches, the whole list is refreshed instead; otherwise only that row
                // is removed and animated out, and the no-results text appears once the last row
                // is gone.
                if (position == null) {
                    fragment6.refresh(true);
                } else {
                    fragment6.adapter.removeAt(position);
                    fragment6.adapter.notifyItemRemoved(position);
                    if (fragment6.adapter.getItemCount() == 0) {
                        ((TextView) fragment6.getView().findViewById(R.id.noResultsTextView)).setVisibility(View.VISIBLE);
                    }
                }
                break;

            case 8:
                AppServices services = (AppServices) payload;
                // The latch lets this thread block until the config listener counts it down; the
                // AtomicBoolean carries that listener's verdict on whether to check in.
                CountDownLatch latch = new CountDownLatch(1);
                AtomicBoolean amazonAdSdkCheckInTriggered = new AtomicBoolean(false);
                LatchCallback checkInCallback = new LatchCallback(services, amazonAdSdkCheckInTriggered, latch);
                // Adds the listener while holding the config manager's monitor.
                synchronized (services.configManager) {
                    services.configManager.addListener(checkInCallback);
                }

                try {
                    // Blocks the running thread until the listener fires; on interrupt the flag is
                    // restored and the code goes on with whatever the boolean holds by then.
                    latch.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }

                if (amazonAdSdkCheckInTriggered.get()) {
                    DeviceInfo advertisingIdentifier = services.deviceInfo;
                    long currentTimeMillis = System.currentTimeMillis();
                    // Nothing happens unless the device info's current entry is enabled.
                    if (advertisingIdentifier.current().enabled) {
                        Analytics analytics = services.environment.analytics;
                        ConfigStore configStore = services.configStore;
                        // A missing timestamp reads as 0, so a first run always passes the
                        // interval test: now minus 0 exceeds the default 86400000 ms, which is 24
                        // hours.
                        long lastSisCheckInTimeStamp = configStore.getLong("amzn-ad-sis-last-checkin", 0L);
                        // Checks in when the interval has passed, a new id was requested, no
                        // current analytics id exists, or a debug flag forces registration.
                        if (currentTimeMillis - lastSisCheckInTimeStamp > services.debugProperties.getLong("debug.sisCheckinInterval", 86400000L)
                                || ConfigStore.defaults.getBoolean("newSISDIDRequested", false)
                                || StringUtils2.isNullOrEmpty(Analytics.currentId())
                                || services.debugProperties.getBoolean("debug.shouldRegisterSIS", false)) {
                            // The timestamp is saved before the request is sent, so a failed
                            // request still waits a full interval unless another condition holds.
                            ConfigValue<Long> lastSISCheckinConfigValue = new ConfigValue<Long>(Long.class, currentTimeMillis);
                            configStore.put("amzn-ad-sis-last-checkin", lastSISCheckinConfigValue);
                            // With no current id the request is built with argument 1, otherwise
                            // with argument 2; both use the same callback type.
                            if (StringUtils2.isNullOrEmpty(Analytics.currentId())) {
                                RequestCallback callback = new RequestCallback(services, 1);
                                new MergedCallback(callback, ProfileLabels.createRequest(1, advertisingIdentifier)).execute();
                            } else {
                                RequestCallback callback = new RequestCallback(services, 1);
                                new MergedCallback(callback, ProfileLabels.createRequest(2, advertisingIdentifier)).execute();
                            }
                        }
                    }
                }
                break;

            case 9:
                ((MainSettingsFragment) payload).adapter.notifyDataSetChanged();
                break;

            case 10:
                SettingsListFragment fragment3 = (SettingsListFragment) ((ScreenRequestListener) payload).target;
                fragment3.loaded = true;
                fragment3.adapter.notifyDataSetChanged();
                break;
            case 11:
                ((StaggeredGridLayoutManager) payload).checkForGaps();
                break;

            // Like kind 1, expects a wrapping DispatchRunnable, built by kind 13, and finishes the
            // PhotoFragment in its payload.
            case 12:
                ((PhotoFragment) ((DispatchRunnable) payload).payload).finish();
                break;

            case 13:
                // Hands the finish to the main thread by wrapping this runnable, whose payload
                // must be a PhotoFragment, in a kind-12 runnable.
                AppThreads.postToMain(new DispatchRunnable(this, 12));
                break;

            case 14:
                TaskRunnable tr = (TaskRunnable) payload;
                PhotoFragment fragment2 = (PhotoFragment) tr.target;
                // Same purchase flow as kind 3 but for a PhotoFragment and with no extra session
                // argument.
                VelroMexApplication.instance.billingDataSource.launchPurchase(
                        fragment2.getActivity(),
                        ((ProductRequest) tr.arg).productId,
                        new PurchaseListener(fragment2.purchaseHandler, this)
                );
                fragment2.purchaseStarted = true;
                break;

            case 15:
                ((TakeTripHost) payload).fragment.takeTrip();
                break;

            case 16:
                // Builds a non-cancelable, single-button alert that ignores touches outside it;
                // the button carries id 11 and a tag the fragment can match when called back.
                TakeTripFragment fragment8 = ((TakeTripHost) payload).fragment;
                AlertDialogConfig config = new AlertDialogConfig();
                config.cancelable = false;
                config.message = fragment8.getResources().getString(R.string.product_layout_enjoy_trip);
                config.type = 2;
                config.closeOnTouchOutside = false;
                AlertButtonConfig button = new AlertButtonConfig();
                button.id = 11;
                button.tag = "TAKE_TRIP_BUTTON_TAG";
                button.label = fragment8.getString(R.string.okay_button_label);
                ArrayList list = new ArrayList();
                list.add(button);
                // The fragment is set as the dialog's static callback before the alert is shown,
                // so button presses reach it.
                WHAlertDialogActivity.callback = fragment8;
                config.buttons = list;
                ((AbstractWHActivity) fragment8.ownerActivity).showAlert(config);
                break;

            // Clears the busy indicator of the activity that owns the listener's target.
            case 17:
                ((AbstractWHActivity) ((ActivityHolder) ((ScreenRequestListener) payload).target).ownerActivity).setBusy(false);
                break;

            case 18:
                ((Toolbar) payload).showOverflowMenu();
                break;

            case 19:
                MenuHolder holder = (MenuHolder) payload;
                Menu menu = holder.getMenu();
                // Updates are suspended only when the menu is an ActionMenu; the finally block
                // resumes them even if menu creation throws.
                ActionMenu actionMenu = (menu instanceof ActionMenu) ? ((ActionMenu) menu) : null;
                if (actionMenu != null) {
                    actionMenu.suspendUpdates();
                }

                try {
                    menu.clear();
                    PanelCallback panelCallback = holder.callback;
                    // If the wrapped callback declines to create the panel menu or the callback
                    // declines to prepare it, the half-built menu is cleared so nothing stale is
                    // shown.
                    if (!panelCallback.wrapped.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu) || !panelCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (actionMenu != null) {
                        actionMenu.resumeUpdates();
                    }

                }
                break;

            case 20:
                Queueing queueing = ((QueueHolder) payload).queueing;
                // Queues a new task for the holder's queueing object and starts the queue only
                // when it has no current task; otherwise the task waits behind the running one.
                PendingTask task15 = new PendingTask(queueing);
                Queue queue = (Queue) queueing.queue;
                task15.queue = queue;
                ((ArrayDeque) queue.pending).add(task15);
                if ((Task) queue.current == null) {
                    queue.runNext();
                }
                break;

            case 21:
                TwoWayAbsListView listView = (TwoWayAbsListView) this.payload;

                // Acts only when U is 0, moving it to 1, then looks up the child at index R minus
                // c.
                if (listView.U == 0) {
                    listView.U = 1;
                    View child = listView.getChildAt(listView.R - listView.c);
                    // Nothing more happens when that child is missing or holds something
                    // focusable.
                    if (child != null && !child.hasFocusable()) {
                        listView.A = 0;
                        // When n is false the child and list are shown pressed and the long-press
                        // wait begins; when n is true U becomes 2 at once.
                        if (!listView.n) {
                            listView.B();
                            child.setPressed(true);
                            listView.F(child);
                            listView.setPressed(true);
                            int longPressTimeout = ViewConfiguration.getLongPressTimeout();
                            boolean longClickable = listView.isLongClickable();
                            Drawable d = listView.E;
                            // If the current state of drawable E is a TransitionDrawable, it
                            // animates across the long-press timeout for long-clickable lists and
                            // is reset otherwise.
                            if (d != null) {
                                d = d.getCurrent();
                                if (d != null && d instanceof TransitionDrawable) {
                                    if (longClickable) {
                                        ((TransitionDrawable) d).startTransition(longPressTimeout);
                                    } else {
                                        ((TransitionDrawable) d).resetTransition();
                                    }
                                }
                            }
                            // For long-clickable lists the h0 runnable, created once and reused,
                            // gets a fresh token from m and is posted after the long-press
                            // timeout; otherwise U goes straight to 2.
                            if (longClickable) {
                                if (listView.h0 == null) {
                                    listView.h0 = new ListViewTask(listView, 1);
                                }
                                ViewRunnable pending = listView.h0;
                                pending.token = TwoWayAbsListView.m((TwoWayAbsListView) pending.view);
                                listView.postDelayed(listView.h0, (long) longPressTimeout);
                            } else {
                                listView.U = 2;
                            }
                        } else {
                            listView.U = 2;
                        }
                    }
                }
                break;

            case 22:
                ListViewCallback rp = (ListViewCallback) this.payload;
                // Runs only when Q is set, clearing it first so a repeated post does nothing.
                if (((TwoWayAbsListView) rp.listView).Q) {
                    ((TwoWayAbsListView) rp.listView).Q = false;
                    TwoWayAbsListView.p((TwoWayAbsListView) rp.listView);
                    // q is skipped when the persistent-scrolling bit is set in the drawing-cache
                    // mask, and invalidate runs only when the list does not always draw with its
                    // cache.
                    if ((ViewGroup.PERSISTENT_SCROLLING_CACHE & ((TwoWayAbsListView) rp.listView).getPersistentDrawingCache()) == 0)
                        TwoWayAbsListView.q((TwoWayAbsListView) rp.listView);
                    if (!((TwoWayAbsListView) rp.listView).isAlwaysDrawnWithCacheEnabled())
                        ((TwoWayAbsListView) rp.listView).invalidate();
                }
                break;

            case 23:
                NotifyingOperation operation = (NotifyingOperation) payload;
                // A null listener makes kinds 23 and 24 no-ops; each listener receives the object
                // that finished.
                if (operation.listener != null) {
                    operation.listener.onFinished(operation);
                }
                break;
            case 24:
                NotifyingCommand command = (NotifyingCommand) payload;
                if (command.listener != null) {
                    command.listener.onFinished(command);
                }
                break;

            case 25:
                try {
                    // get blocks until the result is ready; a non-zero result code, a failed
                    // computation or an interrupted wait is only logged.
                    CallResult result = (CallResult) ((ResultFuture) payload).get();
                    int resultCode = result.resultCode();
                    if (resultCode != 0) {
                        Log.e("VideoView", "calling setSurface(null) was not successful. ResultCode: " + resultCode);
                    }
                } catch (ExecutionException | InterruptedException e) {
                    Log.e("VideoView", "calling setSurface(null) was not successful.", e);
                }
                break;

            case 26:
                ((StateHolder) payload).setState(0);
                break;

            case 27:
                ViewPager viewPager = (ViewPager) payload;
                viewPager.setScrollState(ViewPager.SCROLL_STATE_IDLE);
                viewPager.populate();
                break;

            case 28:
                ComponentRegistry componentRegistry = (ComponentRegistry) payload;
                componentRegistry.logger.debug("In ViewabilityJavascriptFetcher background thread", null);
                Context context = componentRegistry.environment.context;
                final String PERMISSION_INTERNET = "android.permission.INTERNET";
                // Without the internet permission the fetch is abandoned, recording the failure
                // metric and a warning, as a failed request does below.
                if (!ProfileLabels.hasPermission(context, PERMISSION_INTERNET)) {
                    componentRegistry.logger.error("Network task cannot commence because the INTERNET permission is missing from the app's manifest.", null);
                    componentRegistry.metrics.collector.increment(LatencyMarker.CDN_JAVASCRIPT_DOWNLOAD_FAILED);
                    componentRegistry.logger.warn("Viewability Javascript fetch failed", null);
                    break;
                }

                HttpRequest jsRequest = new HttpRequest();
                jsRequest.setLogTag("Kc0");
                jsRequest.prepare();
                ConfigManager configManager = componentRegistry.configManager;
                // The script URL comes from config settings with a built-in default; useSecure
                // comes from a debug flag that defaults to true.
                jsRequest.setUrl(configManager.settings.getString("config-viewableJavascriptCDNURL", "https://dwxjayoxbnyrr.cloudfront.net/amazon-ads.viewablejs"));
                jsRequest.metricsCollector = componentRegistry.metrics.collector;
                jsRequest.latencyMarker = LatencyMarker.CDN_JAVASCRIPT_DOWLOAD_LATENCY;
                jsRequest.useSecure = componentRegistry.debugProperties.getBoolean("debug.aaxConfigUseSecure", true);
                AdResponse viewableJSResponse;
                // A RequestFailedException records the same failure metric and warning and stores
                // nothing.
                try {
                    viewableJSResponse = jsRequest.execute();
                } catch (RequestFailedException e) {
                    componentRegistry.metrics.collector.increment(LatencyMarker.CDN_JAVASCRIPT_DOWNLOAD_FAILED);
                    componentRegistry.logger.warn("Viewability Javascript fetch failed", null);
                    break;
                }

                // The whole response body is stored as text, then the registry's script version is
                // stored under a second key next to it.
                String viewableJavascript = viewableJSResponse.body().readAsString();
                ConfigStore configStore = componentRegistry.configStore;
                ConfigValue<String> configStoreValue = new ConfigValue<String>(String.class, viewableJavascript);
                configStore.put("viewableJSSettingsNameAmazonAdSDK", configStoreValue);

                int viewableJSVersion = componentRegistry.scriptVersion;
                ConfigValue<Integer> configStoreValueInt = new ConfigValue<Integer>(Integer.class, viewableJSVersion);
                configStore.put("viewableJSVersionStored", configStoreValueInt);
                componentRegistry.logger.debug("Viewability Javascript fetched and saved", null);
                break;

            default:
                // Fetches the gifts JSON from the client's base URL; a null result skips parsing
                // and posting entirely.
                String giftsPath = VelroMexApplication.instance.httpClient.baseUrl + "/payment-war-1.0/gifts/gifts.json";
                JSONObject data = (JSONObject) VelroMexApplication.instance.httpClient.execute(new HttpGet(giftsPath), ResponseHandler.JSON);
                if (data != null) {
                    ArrayList<GiftSection> giftSections = new ArrayList<>();

                    try {
                        // Each section needs a VirtualProducts array plus selected and unselected
                        // ids; a section missing any of them raises JSONException and ends the
                        // loop there.
                        JSONArray sections = data.getJSONArray("Sections");
                        for (int s = 0; s < sections.length(); s++) {
                            JSONObject section = sections.getJSONObject(s);
                            JSONArray virtualGoodsArray = section.getJSONArray("VirtualProducts");
                            ArrayList<String> virtualGoodsIdList = new ArrayList<>(virtualGoodsArray.length());
                            for (int i = 0; i < virtualGoodsArray.length(); i++) {
                                virtualGoodsIdList.add(virtualGoodsArray.getString(i));
                            }
                            String selectedGiftId = section.getString("selected");
                            String unselectedGiftId = section.getString("unselected");
                            GiftSection giftSection = new GiftSection(virtualGoodsIdList, selectedGiftId, unselectedGiftId);
                            giftSections.add(giftSection);
                        }
                    } catch (JSONException e) {
                        // sections parsed before the error are still delivered
                    }

                    // The list is stored on the payload, which must be a MessageCallback, before
                    // the notification is posted with this runnable as sender.
                    MessageCallback callback = (MessageCallback) this.payload;
                    callback.result = giftSections;
                    EventBus.getInstance().post(this, "com.velromex.model.virtualgoods.NOTIFICATION_GIFT_SECTIONS_RECEIVED", null);
                }
                break;
        }
    }
}
