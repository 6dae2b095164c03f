/*
 * Packs many unrelated small jobs into one Runnable whose run method switches on kind and casts
 * target and arg to what that kind expects, so the kind given to a constructor must match the
 * objects passed in. Kind 7 is a worker that drains a SequentialExecutor's queue one task at a
 * time and tracks its state under the queue's lock. Kinds 9 and 10 load saved settings into a
 * cache and write the cache back. Kinds 25 to 28 and the default report billing timeouts, and the
 * rest deliver search results, update views or forward events.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ScrollingTabContainerView;
import androidx.media2.exoplayer.external.Format;

import com.google.android.gms.internal.play_billing.zzbt;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzie;
import com.velromex.billing.BillingDataSource;
import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;
import com.velromex.velromex.activity.AbstractWHActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.logging.Level;

import myrete.org.apache.http.client.cache.HttpCacheEntry;
import myrete.org.apache.http.client.methods.HttpGet;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
   /**
    * Selects the branch in run; any value outside 0 to 28 falls to the default billing-timeout
    * branch.
    */
   public final int kind;
   public final Object target;
   /**
    * Not final because kind 7 keeps the task currently being run here, which toString then
    * reports.
    */
   public Object arg;

   public TaskRunnable(final int kind, final Object target, final Object arg) {
      this.kind = kind;
      this.target = target;
      this.arg = arg;
   }

   /**
    * Worker constructor: kind 7, with arg left null until drainQueue takes a task.
    */
   public TaskRunnable(final SequentialExecutor executor) {
      this.kind = 7;
      this.target = executor;
   }

   public TaskRunnable(final Object arg, final boolean flag, final Object target, int kind) {
      this.kind = kind;
      this.arg = arg;
      this.target = target;
   }

   /**
    * Fixed to kind 28, which reports a consume timeout to the listener in target.
    */
   public TaskRunnable(final BillingConnection arg, final PurchaseResponseListener target, final BillingRequest request) {
      this.kind = 28;
      this.arg = arg;
      this.target = target;
   }

   /**
    * Runs drainQueue. An Error, which the per-task catch lets through, resets the state to 1
    * (IDLE) under the queue lock before rethrowing, so a later drain is not refused as if a worker
    * were still running.
    */
   private void runGuarded() {
      try {
         this.drainQueue();
      } catch (Error error) {
         synchronized(((SequentialExecutor)this.target).queue) {
            ((SequentialExecutor)this.target).workerRunningState = 1;
         }

         throw error;
      }
   }

   /**
    * Loads the saved settings once, releases waiters, then notifies queued listeners; target is
    * the AdSettings and arg a Context.
    */
   private void loadPreferences() {
      AdSettings settings = (AdSettings)this.target;
      // A non-null preferences field means an earlier load already ran, so only the latch and
      // listener steps repeat.
      if(settings.preferences == null) {
         SharedPreferences preferences = ((Context)this.arg).getSharedPreferences("AmazonMobileAds", Context.MODE_PRIVATE);

         for(Map.Entry entry : preferences.getAll().entrySet()) {
            String key = (String)entry.getKey();
            if(key != null) {
               ConcurrentHashMap cache = settings.cache;
               // Keys already cached are skipped, so values set before loading are not overwritten
               // by saved ones.
               if(!cache.containsKey(key)) {
                  Object value = entry.getValue();
                  // A null value has no class to record in a SettingValue, so it is logged and
                  // left out.
                  if(value != null) {
                     cache.put(key, new SettingValue(value.getClass(), value));
                  } else {
                     Object[] args = new Object[]{key};
                     settings.logger.warn("Could not cache null value for SharedPreferences setting: %s", args);
                  }
               }
            }
         }

         settings.preferences = preferences;
         // Schedules a kind-10 job on a background thread to write the merged cache back to the
         // preferences just stored.
         ThreadUtils.runner.execute(new TaskRunnable(10, settings, preferences), ExecutionStyle.SCHEDULE, ExecutionThread.BACKGROUND_THREAD);
      }

      // Counted down on every call, including when the load was skipped, so threads waiting on
      // loadedLatch are released.
      settings.loadedLatch.countDown();

      // Polls until the listener queue is empty; each listener must be a HostSettingsListener and
      // is told under its host's lock.
      while(true) {
         SettingsListener listener = (SettingsListener)settings.listeners.poll();
         if(listener == null) {
            return;
         }

         HostSettingsListener hostListener = (HostSettingsListener)listener;
         SettingsHost host = hostListener.host;
         synchronized(host) {
            host.onSettingsLoaded(hostListener);
         }
      }
   }

   /**
    * Claims the executor once, then takes and runs queued tasks until the queue is empty; target
    * is the SequentialExecutor.
    */
   public void drainQueue() {
      boolean started = false;
      boolean interrupted = false;

      try {
         while(true) {
            synchronized(((SequentialExecutor)this.target).queue) {
               // The claim happens only on the first pass. State 4 means another worker holds the
               // queue, so this one returns; otherwise the run count grows by one and the state
               // becomes 4.
               if(!started) {
                  SequentialExecutor executor = (SequentialExecutor)this.target;
                  // 4 = RUNNING: another worker already drains the queue
                  if(executor.workerRunningState == 4) {
                     return;
                  }

                  executor.workerRunCount += 1L;
                  executor.workerRunningState = 4;
                  started = true;
               }

               // Polled under the lock, so an empty queue and the switch to IDLE happen together
               // for any other code that locks the queue.
               this.arg = (Runnable)((SequentialExecutor)this.target).queue.poll();
               if(this.arg == null) {
                  // 1 = IDLE
                  ((SequentialExecutor)this.target).workerRunningState = 1;
                  return;
               }
            }

            // Thread.interrupted clears the flag so an interrupt does not carry into the next
            // task; the flags are ORed together and restored in the outer finally.
            interrupted |= Thread.interrupted();

            // Tasks run outside the lock so others can be queued meanwhile. A RuntimeException is
            // logged at SEVERE and the loop moves to the next task.
            try {
               ((Runnable)this.arg).run();
            } catch (RuntimeException exception) {
               SequentialExecutor.log.log(Level.SEVERE, "Exception while executing runnable " + (Runnable)this.arg, exception);
            } finally {
               // Cleared so toString stops naming the finished task.
               this.arg = null;
            }
         }
      } finally {
         if(interrupted) {
            Thread.currentThread().interrupt();
         }
      }
   }

   @Override
   public final void run() {
      switch(this.kind) {
      // Detaches the controller's text watcher from the EditText in arg.
      case 0:
         ((EditText)this.arg).removeTextChangedListener(((InputController)((WatcherBinding)this.target).controller).textWatcher);
         break;
      // Answers a search only from the HTTP response cache. With no criteria, no cache or no entry
      // for the built URL, nothing is stored and the callback is not called.
      case 1: {
         SearchResult result = new SearchResult();
         SearchQuery query = (SearchQuery)this.arg;
         SearchCriteria criteria = query.criteria;
         if(criteria != null) {
            VelroMexApplication.instance.ensureReady();
            RequestContext context = RequestContexts.current();
            String url = VelroMexApplication.instance.api.buildProfileUrl(context, criteria);
            ResponseCache responseCache = VelroMexApplication.instance.responseCache;
            if(responseCache != null) {
               try {
                  HttpCacheEntry entry = responseCache.getEntry(url);
                  if(entry != null) {
                     JSONObject json = null;

                     // A JSON or encoding failure leaves json null, so an empty SearchResult is
                     // stored and delivered.
                     try (InputStream in = entry.getResource().getInputStream()) {
                        String body = IOUtils.toString(in, "UTF-8");
                        try {
                           json = new JSONObject(body);
                        } finally {
                           // the cached body can be large
                           System.gc();
                        }
                     } catch (JSONException | UnsupportedEncodingException exception) {
                     }

                     if(json != null) {
                        try {
                           // A body with error true marks the result failed; any other body is
                           // parsed, its users registered and the result flagged cached.
                           if(json.has("error") && json.getBoolean("error")) {
                              result.failed = true;
                           } else {
                              result = ResponseParser.parseSearchResult(json);
                              UserDirectory.register(result.users);
                              result.cached = true;
                           }
                        } catch (JSONException exception) {
                        }
                     }

                     // Held through a SoftReference so the memory can be reclaimed. An IOException
                     // from the lookup or read skips both this and the callback.
                     SearchCache.results.put(query.key, new SoftReference<>(result));
                     ((SearchCallback)this.target).onResult(result);
                  }
               } catch (IOException exception) {
               }
            }
         }
         break;
      }
      // Loads config under the ConfigManager lock, from conf-2.json when a cached copy exists and
      // from the API otherwise. It then applies the config and rewrites the file. Any exception is
      // swallowed, and the arg callback runs afterwards regardless, outside the lock.
      case 2:
         synchronized((ConfigManager)this.target) {
            try {
               JSONObject config;
               if(ConfigManager.hasCachedConfig()) {
                  File dir = VelroMexApplication.instance.getApplicationContext().getDir("VelroMex", Context.MODE_PRIVATE);
                  File file = new File(dir, "conf-2.json");
                  FileInputStream stream = new FileInputStream(file);
                  try {
                     String text = IOUtils.toString(stream);
                     config = new JSONObject(text);
                  } finally {
                     stream.close();
                  }
               } else {
                  config = VelroMexApplication.instance.api.fetchConfig();
               }

               // Writing the file after applying makes a fetched config the cached copy for the
               // next run.
               if(config != null) {
                  String text = config.toString();
                  ((ConfigManager)this.target).applyConfig(config);
                  File dir = VelroMexApplication.instance.getApplicationContext().getDir("VelroMex", Context.MODE_PRIVATE);
                  File file = new File(dir, "conf-2.json");
                  FileOutputStream stream = new FileOutputStream(file);
                  try {
                     IOUtils.write(text, stream);
                  } finally {
                     stream.close();
                  }
               }
            } catch (Exception exception) {
            }
         }

         ((Runnable)this.arg).run();
         break;
      // Delivers nearby results to the fragment's adapter and clears its progress, busy and
      // loading flags.
      case 3: {
         ResultsHandler handler = (ResultsHandler)this.target;
         ((NearbyFragment)handler.fragment).hideProgress();
         NearbyFragment fragment = (NearbyFragment)handler.fragment;
         ((AbstractWHActivity)fragment.activity).setBusy(false);
         SearchResult result = (SearchResult)this.arg;
         // Only a fresh, non-cached result restarts paging at 0; a cached result keeps the current
         // page.
         if(result != null && !result.cached) {
            fragment.pagination.page = 0;
         }

         TextView noResultsView = (TextView)fragment.getView().findViewById(R.id.noResultsTextView);
         UnknownDistanceAdapter adapter = fragment.adapter;
         adapter.results = result;
         adapter.notifyDataSetChanged();
         // A null or empty result shows the no-results text; otherwise pagination.nextPage is
         // called before the text is hidden.
         if(result == null || result.users.size() == 0) {
            noResultsView.setVisibility(View.VISIBLE);
         } else {
            fragment.pagination.nextPage();
            noResultsView.setVisibility(View.INVISIBLE);
         }

         fragment.loading = false;
         break;
      }
      case 4:
         ((ValueConsumer)this.arg).accept(this.target);
         break;
      case 5:
         ((EventDispatcher)this.target).dispatch((DispatchEvent)this.arg);
         break;
      // Centers the tab in arg. With tab left 300, tab width 100 and container width 400, x = 300
      // - (400 - 100) / 2 = 150, which places the tab from 150 to 250 in the 400-wide view.
      case 6: {
         View tab = (View)this.arg;
         int left = tab.getLeft();
         ScrollingTabContainerView container = (ScrollingTabContainerView)this.target;
         container.smoothScrollTo(left - (container.getWidth() - tab.getWidth()) / 2, 0);
         container.a = null;
         break;
      }
      case 7:
         this.runGuarded();
         break;
      // The latch is released in finally, so waiters go on even if the target throws.
      case 8: {
         TaskLatch latch = (TaskLatch)this.arg;

         try {
            ((Runnable)this.target).run();
         } finally {
            latch.release();
         }
         break;
      }
      case 9:
         this.loadPreferences();
         break;
      // Rewrites the saved settings from the cache while holding writeLock; clearing first drops
      // keys that are no longer cached.
      case 10: {
         AdSettings settings = (AdSettings)this.target;
         settings.writeLock.lock();
         SharedPreferences.Editor editor = ((SharedPreferences)this.arg).edit();
         editor.clear();

         for(Map.Entry entry : (Set<Map.Entry>)settings.cache.entrySet()) {
            SettingValue setting = (SettingValue)entry.getValue();
            // Transient entries are not saved, and only String, Long, Integer and Boolean values
            // are written; other types are skipped.
            if(!setting.isTransient) {
               Object value = setting.value;
               Class type = setting.type;
               if(type == String.class) {
                  editor.putString((String)entry.getKey(), (String)value);
               } else if(type == Long.class) {
                  editor.putLong((String)entry.getKey(), (Long)value);
               } else if(type == Integer.class) {
                  editor.putInt((String)entry.getKey(), (Integer)value);
               } else if(type == Boolean.class) {
                  editor.putBoolean((String)entry.getKey(), (Boolean)value);
               }
            }
         }

         // apply commits in memory at once and writes to disk asynchronously.
         editor.apply();
         settings.writeLock.unlock();
         break;
      }
      case 11: {
         androidx.fragment.app.f controller = (androidx.fragment.app.f)this.target;
         androidx.fragment.app.y operation = (androidx.fragment.app.y)this.arg;
         controller.b.remove(operation);
         controller.c.remove(operation);
         break;
      }
      case 12: {
         ListPanel panel = (ListPanel)((ClickBinding)this.target).panel;
         ((Integer)this.arg).intValue();
         panel.refresh();
         break;
      }
      // Requests a developer payload for the gift product in arg, then posts a DeferredRunnable
      // built from this job and 14 to the main thread.
      case 13: {
         ApiClient api = VelroMexApplication.instance.api;
         String productId = ((GiftProduct)this.arg).productId;
         String url = api.baseUrl + "/payment-war-1.0/gift/developerPayload?product=" + productId;
         HttpGet get = new HttpGet(url);
         get.addHeader("Accept", "application/json");
         String payload = (String)api.execute(get, new ResponseHandlers(28));
         MainThread.post(new DeferredRunnable(this, 14));
         break;
      }
      // Starts the AsyncTask in arg with target as its params. It uses the shared thread pool when
      // ApiLevel.atLeast(11) holds and plain execute otherwise.
      case 14: {
         boolean useThreadPool = ApiLevel.atLeast(11);
         AsyncTask task = (BackgroundTask)this.arg;
         Object[] params = (Object[])this.target;
         if(useThreadPool) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
         } else {
            task.execute(params);
         }
         break;
      }
      // Reads the user agent from a WebView newly created for the Context in arg and hands it to
      // the loader.
      case 15: {
         UserAgentLoader loader = (UserAgentLoader)this.target;
         loader.setUserAgent(((WebViewFactory)loader.webViewFactory).create((Context)this.arg).getSettings().getUserAgentString());
         break;
      }
      case 16:
         ((VideoEventDispatcher)this.arg).listener.onInputFormatChanged((Format)this.target);
         break;
      case 17:
         ((VideoEventDispatcher)this.arg).listener.onRenderedFirstFrame((Surface)this.target);
         break;
      // Destroys each WebView in arg after detaching it from its parent. Null slots are skipped,
      // and an IllegalArgumentException from destroy is logged so the remaining views are still
      // destroyed.
      case 18: {
         WebView[] webViews = (WebView[])this.arg;

         int index = 0;
         while(index < webViews.length) {
            WebView webView = webViews[index];
            if(webView != null) {
               if(webView.getParent() != null) {
                  ((ViewGroup)webView.getParent()).removeView(webView);
               }

               try {
                  webView.destroy();
               } catch (IllegalArgumentException exception) {
                  ((WebViewCleaner)this.target).logger.warn("Caught an IllegalArgumentException while destroying a WebView: %s", new Object[]{exception.getMessage()});
               }
            }

            ++index;
         }
         break;
      }
      case 19:
         ((AdEventListener)((ListenerHolder)this.target).listener).onAdEvent((AdEvent)this.arg);
         break;
      // Sends each purchase that has both signed data and a signature to the server for
      // verification, and saves and collects the accepted ones. A rejected purchase or a
      // JSONException skips that purchase, and the accepted list is then posted to the application
      // handler.
      case 20: {
         ArrayList verified = new ArrayList<>();

         for(PurchaseRecord purchase : (List<PurchaseRecord>)this.arg) {
            if(purchase != null) {
               String signedData = purchase.signedData;
               if(signedData != null) {
                  String signature = purchase.signature;
                  if(signature != null) {
                     try {
                        JSONObject request = new JSONObject();
                        request.put("signedData", signedData);
                        request.put("signature", signature);
                        if(!VelroMexApplication.instance.api.verifyGoogleIab(request)) {
                           request.toString();
                           int logLevel = LogConfig.level;
                           continue;
                        }

                        verified.add(purchase);
                        ((PurchaseStore)this.target).save(purchase);
                     } catch (JSONException exception) {
                        int logLevel = LogConfig.level;
                     }
                  }
               }
            }
         }

         VelroMexApplication.instance.handler.post(new ListRunnable(1, verified));
         break;
      }
      // Shows home results only while the fragment reports ready. A failed result shows the
      // failure string; any other result resets paging when fresh and is displayed.
      case 21: {
         HomeResultsHandler handler = (HomeResultsHandler)this.target;
         if(((HomeFragment)handler.fragment).isReady()) {
            HomeFragment fragment = (HomeFragment)handler.fragment;
            fragment.hideProgress();
            ((AbstractWHActivity)fragment.activity).setBusy(false);
            SearchResult result = (SearchResult)this.arg;
            if(result.failed) {
               ActivityHost activity = fragment.activity;
               String message = fragment.getString(R.string.indicate_results_failed);
               ((AbstractWHActivity)activity).showError(message);
            } else {
               if(!result.cached) {
                  fragment.pagination.page = 0;
               }

               fragment.updateEmptyView();
               HomeFragment.showResults(fragment, result);
               HomeFragment.loadingResults = false;
            }
         }
         break;
      }
      // Saves the home screen state as strings, activity 0 and tab -1 plus the dynamic query, then
      // snapshots the database into savedState; any failure is logged, not thrown.
      case 22: {
         VelroMexApplication application = (VelroMexApplication)this.arg;

         try {
            application.stateDatabase.put("currentActivity", Integer.valueOf(0).toString());
            application.stateDatabase.put("currentHomeTab", Integer.valueOf(-1).toString());
            application.stateDatabase.put("currentHomeDynamicQuery", ((HomeFragment)this.target).dynamicQuery);
            application.savedState = VelroMexApplication.instance.stateDatabase.snapshot();
         } catch (Exception exception) {
            Log.e("ae0", "An error occurred when updating the state database. ", exception);
         }
         break;
      }
      case 23:
         ((HomeFragment)this.target).runSearch((SearchQuery)this.arg, false);
         break;
      case 24:
         ((WebView)this.arg).loadUrl((String)this.target);
         break;
      // Logs a service-timeout response on the connection with code 3, then passes it to the
      // listener's onAcknowledged.
      case 25: {
         zzie reason = zzie.EXECUTE_ASYNC_TIMEOUT;
         BillingResponse timeout = BillingResponses.serviceTimeout;
         ((BillingConnection)this.arg).logResult(3, timeout, reason);
         ((PurchaseResponseListener)this.target).onAcknowledged(timeout);
         break;
      }
      // Forwards the response, with no purchase list, to the purchases-updated listener, or logs
      // when no listener is set.
      case 26: {
         BillingConnection connection = (BillingConnection)this.arg;
         BillingResponse response = (BillingResponse)this.target;
         if((BillingDataSource)connection.broadcastManager.listener != null) {
            ((BillingDataSource)connection.broadcastManager.listener).onPurchasesUpdated(response, null);
         } else {
            zzc.zzn("BillingClient", "No valid listener is set in BroadcastManager");
         }
         break;
      }
      // Timeout guard: a future still running is cancelled with interruption and the optional
      // target callback runs; finished or already cancelled futures are left alone.
      case 27: {
         Future future = (Future)this.arg;
         if(!future.isDone() && !future.isCancelled()) {
            future.cancel(true);
            zzc.zzn("BillingClient", "Async task is taking too long, cancel it!");
            Runnable onTimeout = (Runnable)this.target;
            if(onTimeout != null) {
               onTimeout.run();
            }
         }
         break;
      }
      // Same timeout path as kind 25 but logged with code 4 and ending in onConsumed.
      case 28: {
         zzie reason = zzie.EXECUTE_ASYNC_TIMEOUT;
         BillingResponse timeout = BillingResponses.serviceTimeout;
         ((BillingConnection)this.arg).logResult(4, timeout, reason);
         ((PurchaseResponseListener)this.target).onConsumed(timeout);
         break;
      }
      // Any other kind logs the timeout with code 7 and reports it to the data source together
      // with a newly built PurchasesResult.
      default: {
         zzie reason = zzie.EXECUTE_ASYNC_TIMEOUT;
         BillingResponse timeout = BillingResponses.serviceTimeout;
         ((BillingConnection)this.arg).logResult(7, timeout, reason);
         zzbt purchases = zzbt.zzk();
         zzbt history = zzbt.zzk();
         PurchasesResult result = new PurchasesResult(purchases, history);
         ((BillingDataSource)this.target).onPurchasesQueried(timeout, result);
      }
      }

   }

   /**
    * For kind 7, names the task being run or, between tasks, the executor state: 1 is IDLE, 2
    * QUEUING, 3 QUEUED, 4 RUNNING, and any other value null. Other kinds use the default text.
    */
   @Override
   public String toString() {
      switch(this.kind) {
      case 7:
         Runnable running = (Runnable)this.arg;
         StringBuilder builder;
         if(running != null) {
            builder = new StringBuilder();
            builder.append("SequentialExecutorWorker{running=");
            builder.append(running);
            builder.append("}");
            return builder.toString();
         }

         builder = new StringBuilder();
         builder.append("SequentialExecutorWorker{state=");
         int state = ((SequentialExecutor)this.target).workerRunningState;
         String stateName;
         if(state != 1) {
            if(state != 2) {
               if(state != 3) {
                  if(state != 4) {
                     stateName = "null";
                  } else {
                     stateName = "RUNNING";
                  }
               } else {
                  stateName = "QUEUED";
               }
            } else {
               stateName = "QUEUING";
            }
         } else {
            stateName = "IDLE";
         }

         builder.append(stateName);
         builder.append("}");
         return builder.toString();
      default:
         return super.toString();
      }
   }
}
