/*
 * Runs one of three background jobs against the application object, chosen by taskId. Job 0 writes
 * "currentActivity" = "1" into the settings store and reloads the application's current state from
 * it. Job 1 fetches a notification over HTTP and drops repeats by message id: type 1 is checked
 * against the messageid_t table, other types against the pendingExtras map. New notifications go
 * to processNotification, and the job then schedules a fresh copy of itself. Any other id waits
 * for the application executor and dispatches the message callback when its pending map is empty.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velromex.velromex.VelroMexApplication;

import java.util.Map;

import myrete.org.apache.http.client.methods.HttpGet;

public final class ApplicationTask implements Runnable {
    public final int taskId;
    public final VelroMexApplication application;

    public ApplicationTask(VelroMexApplication wha, int id) {
        this.taskId = id;
        this.application = wha;
    }

    @Override
    public final void run() {
        VelroMexApplication wha = this.application;
        int id = this.taskId;
        switch (id) {
            case 0:
                try {
                    Settings settings = wha.keys;
                    Integer value = Integer.valueOf(1);
                    settings.put("currentActivity", value.toString());
                    // load() runs after put() so that currentState includes the value just
                    // written; any failure is logged and leaves currentState unchanged.
                    wha.currentState = settings.load();
                } catch (Exception e) {
                    Log.e("re", "An error occurred when updating the state database. ", e);
                }
                return;
            case 1:
                ApiClient apiClient = wha.apiClient;
                HttpGet req = new HttpGet("https://app-service.example/notifications/index.html");
                // The FriendCode header is sent only when an account exists, while DeviceID is
                // always added.
                Account account = VelroMexApplication.instance.account;
                if (account != null) {
                    String aid = account.friendCode;
                    req.addHeader("FriendCode", aid);
                }
                String did = VelroMexApplication.instance.deviceId;
                req.addHeader("DeviceID", did);
                // The response is parsed with BitmapLoader(29) and cast to AlertDialogConfig; a
                // null result skips all handling but still reaches the rescheduling below.
                AlertDialogConfig alertConfig = (AlertDialogConfig)apiClient.execute(req, new BitmapLoader(29));
                if (alertConfig != null) {
                    Cursor cr = null;
                    int type = alertConfig.type;
                    String mid = alertConfig.messageId;
                    if (type == 1) {
                        // Skip notifications whose message id was already stored
                        SQLiteOpenHelper helperDatabase = wha.helper;
                        SQLiteDatabase db = null;
                        boolean alreadySeen = false;
                        // Errors from the lookup are swallowed and alreadySeen stays false, so a
                        // read that fails lets the notification through as new.
                        try {
                            try {
                                db = helperDatabase.getReadableDatabase();
                                cr = db.rawQuery("SELECT * FROM messageid_t where messageid=?",
                                        new String[] {String.valueOf(mid)});
                                try {
                                    cr.moveToFirst();
                                    // getCount() reports the number of matching rows whatever the
                                    // cursor position, so any stored row with this id marks the
                                    // message as seen.
                                    int count = cr.getCount();
                                    if (count > 0) {
                                        alreadySeen = true;
                                    } else {
                                        alreadySeen = false;
                                    }
                                } finally {
                                    if (cr != null) {
                                        cr.close();
                                    }
                                }
                            } finally {
                                if (db != null) {
                                    db.close();
                                }
                            }
                        } catch (Exception exception) {
                        }
                        // The id is stored before the notification is processed; a SQLiteException
                        // on insert is swallowed and processing still happens.
                        if (!alreadySeen) {
                            SQLiteOpenHelper helperDb2 = wha.helper;
                            SQLiteDatabase db2 = null;
                            try {
                                db2 = helperDb2.getWritableDatabase();
                                String query = "INSERT INTO messageid_t (messageid )VALUES (?);";
                                if (db2.isOpen()) {
                                    db2.execSQL(query, new Object[] {String.valueOf(mid)});
                                }
                            } catch (SQLiteException sqlException) {
                            } finally {
                                if (db2 != null) {
                                    db2.close();
                                }
                            }
                            wha.processNotification(alertConfig);
                        }
                    } else {
                        // Only the presence of the "messageId" key is checked, so while it holds
                        // any value every later non-type-1 notification is skipped, whatever its
                        // id.
                        Object obtained = wha.pendingExtras.get("messageId");
                        if (obtained == null) {
                            wha.pendingExtras.put("messageId", mid);
                            wha.processNotification(alertConfig);
                        }
                    }
                }
                // 600000 ms is ten minutes; the next poll is scheduled on every path through job
                // 1, and its handle is kept in notificationTask.
                long delay = 600000L;
                ApplicationTask task = new ApplicationTask(wha, 1);
                wha.notificationTask = wha.schedule(task, delay);
                return;
            default:
                MessageCallback callback = wha.messageCallback;
                Map pending = (Map) callback.pending;
                // A null pending map skips the dispatch; it runs only when the map exists and is
                // empty.
                if (pending != null && pending.size() <= 0) {
                    VelroMexApplication app = VelroMexApplication.instance;
                    try {
                        synchronized (app) {
                            // Blocks on the application's monitor until executor is set, so
                            // another thread must set it and notify on that same object.
                            while (app.executor == null) {
                                app.wait();
                            }
                        }
                    } catch (Exception ignoredException) { }
                    app.executor.execute(new DispatchRunnable(callback, 29));
                }
                return;
        }
    }
}
