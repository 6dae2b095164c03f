/*
 * Sends push payloads to GCMReceiver as broadcasts built by Helpers.push, then idles the main
 * looper before checking. Each test starts with an account that has a friend code and no resumed
 * activity, so the app counts as in the background unless a test builds MainActivity. The tests
 * cover several payload kinds. Chat payloads are stored and notified, block payloads mark one
 * sender's messages read, and app broadcasts become alerts or notifications depending on
 * foreground state. Registration broadcasts upload the token to the test server or post an error
 * notification. Store sizes are polled with Helpers.waitFor, because storing may finish after the
 * looper is idle.
 */
package com.velromex.velromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import unnamed.Account;
import unnamed.AlertDialogConfig;
import unnamed.ChatMessage;
import unnamed.EventBus;
import unnamed.LockedLooksMessage;
import unnamed.ReadStatus;
import unnamed.ServerEvent;
import unnamed.SessionManager;

/** Push messages through GCMReceiver, as declared in the manifest; Anna is logged in and the app is in the background. */
@RunWith(RobolectricTestRunner.class)
public class GCMReceiverTest {
    @Rule
    public final Helpers.Server server = new Helpers.Server();
    private final VelroMexApplication app = VelroMexApplication.instance;
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @Before
    public void setUp() throws Exception {
        app.account = new Account();
        app.account.friendCode = "FC-ANNA";
    }

    private void deliver(JSONObject payload) {
        app.sendBroadcast(Helpers.push(payload));
        shadowOf(app.getMainLooper()).idle();
    }

    /**
     * Delivers, waits until the store holds the given total, then returns the text of notification
     * 0. Chat notifications reuse that id, so each call reads the latest one.
     */
    private String notified(JSONObject payload, int stored) throws Exception {
        deliver(payload);
        Helpers.waitFor(() -> app.messageStore.messages.size() == stored);
        return notifications.getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void chatMessageIsStoredAndNotifiedWithItsPreview() throws Exception {
        assertEquals("Ben: Hi Anna", notified(Helpers.chat("text", "Hi Anna"), 1));
        // Preview is on by default, giving "sender: text"; notification.number counts the messages
        // stacked on it.
        assertEquals("1", app.settings.get("showPreview"));
        Notification notification = notifications.getNotification(0);
        assertEquals(1, notification.number);
        // The tap intent targets the wrapper activity and carries the sender's name and friend
        // code as the extras it reads.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(GCMChatWrapperActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Ben", tap.getStringExtra("liveChatName"));
        assertEquals("FC-BEN", tap.getStringExtra("liveChatFriendCode"));

        // Gift and image payloads are shown as fixed phrases instead of their content. With
        // preview set to "0", a text message shows only a generic line.
        assertEquals("Ben sent you a gift", notified(Helpers.chat("goods", "rose"), 2));
        assertEquals(2, notifications.getNotification(0).number);
        assertEquals("Ben sent you a photo", notified(Helpers.chat("image", "beach.jpg"), 3));
        app.settingsStore.insert("showPreview", "0");
        assertEquals("You have a new message", notified(Helpers.chat("text", "Hi Anna"), 4));
        assertEquals("FC-BEN", app.messageStore.messages.get(0).getSenderFriendCode());
    }

    @Test
    public void chatMessageIsNotifiedOnlyInTheBackgroundWithADisplayAndStoredOnlyForTheAccount() throws Exception {
        JSONObject noDisplay = Helpers.chat("text", "Hi");
        // Without the display field, the message is stored but not notified.
        noDisplay.remove("display");
        deliver(noDisplay);
        Helpers.waitFor(() -> app.messageStore.messages.size() == 1);
        JSONObject forCarl = Helpers.chat("text", "Hi");
        forCarl.getJSONObject("textMessage").put("recipientFriendCode", "FC-CARL");
        // A message addressed to another friend code is not stored, so the count stays at 1.
        deliver(forCarl);
        // With MainActivity resumed, the next message is stored (count 2) but still not notified.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        deliver(Helpers.chat("text", "Hi"));
        Helpers.waitFor(() -> app.messageStore.messages.size() == 2);
        assertEquals(0, notifications.size());

        main.pause().stop();
        // In the background with no account, a message is notified but not stored, so the count
        // stays at 2.
        app.account = null;
        deliver(Helpers.chat("text", "Hi"));
        assertEquals(1, notifications.size());
        assertEquals(2, app.messageStore.messages.size());
    }

    @Test
    public void blockMessageMarksTheFriendsMessagesRead() throws Exception {
        notified(Helpers.chat("text", "Hi"), 1);
        JSONObject fromCarl = Helpers.chat("text", "Hi");
        fromCarl.getJSONObject("textMessage").put("sourceFriendCode", "FC-CARL");
        notified(fromCarl, 2);
        // Blocking one sender marks only that sender's message read; the other sender's message
        // stays unread.
        deliver(new JSONObject().put("blockMessage", new JSONObject().put("sourceFriendCode", "FC-BEN")));
        ArrayList<ChatMessage> messages = app.messageStore.messages;
        assertEquals(ReadStatus.READ, messages.get(0).readStatus);
        assertEquals(ReadStatus.UNREAD, messages.get(1).readStatus);
    }

    @Test
    public void appBroadcastInTheForegroundShowsAnAlertOrKeepsItPendingAndPostsItsEvents() throws Exception {
        ArrayList<ServerEvent> events = new ArrayList<ServerEvent>();
        // Two listed event names give two events. Parameters are matched by position, so the
        // second event has no parameter and gets null data.
        EventBus.getInstance().register(null, "test.REFRESH", events::add, this);
        Robolectric.buildActivity(MainActivity.class).setup();
        JSONObject br = new JSONObject().put("alert", "Maintenance at two")
                .put("notifications", new JSONArray().put("test.REFRESH").put("test.REFRESH")).put("notificationParameters", new JSONArray().put(5));
        deliver(new JSONObject().put("br", br));
        assertEquals(2, events.size());
        assertEquals(5, events.get(0).data);
        assertNull(events.get(1).data);
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(WHAlertDialogActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("Maintenance at two", ((AlertDialogConfig) alert.getSerializableExtra("appbroadcast")).getMessage());

        // While this alert activity is shown, further in-app alerts start nothing. After the shown
        // one is dismissed and destroyed, the held "Second" alert is started; the one with
        // showInApp false is not.
        ActivityController<WHAlertDialogActivity> shown = Robolectric.buildActivity(WHAlertDialogActivity.class, alert).setup();
        deliver(new JSONObject().put("br", new JSONObject().put("alert", "Second")));
        deliver(new JSONObject().put("br", new JSONObject().put("alert", "Hidden").put("showInApp", false)));
        assertNull(shadowOf(app).getNextStartedActivity());
        shown.get().dialog.dismiss();
        shown.pause().stop().destroy();
        Intent pending = shadowOf(app).getNextStartedActivity();
        assertEquals("Second", ((AlertDialogConfig) pending.getSerializableExtra("appbroadcast")).getMessage());
        Robolectric.buildActivity(WHAlertDialogActivity.class, pending).setup().destroy();
    }

    @Test
    public void appBroadcastInTheBackgroundIsNotifiedOnlyWithAnApsAlert() throws Exception {
        // In the background, a broadcast alert alone posts no notification. An aps alert is posted
        // under the app's title.
        deliver(new JSONObject().put("br", new JSONObject().put("alert", "Sale")));
        assertEquals(0, notifications.size());
        deliver(new JSONObject().put("br", new JSONObject()).put("aps", new JSONObject().put("alert", "Sale today")));
        Notification notification = notifications.getNotification(0);
        assertEquals("VelroMex", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Sale today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void lockedLooksCountIsPosted() throws Exception {
        ArrayList<ServerEvent> events = new ArrayList<ServerEvent>();
        EventBus.getInstance().register(null, "com.velromex.velromex.NOTIFICIATION_LOCKED_LOOKS_COUNT_UPDATE", events::add, this);
        // The locked count arrives wrapped in a LockedLooksMessage on the named bus event.
        deliver(new JSONObject().put("lk", new JSONObject().put("locked", 3)));
        assertEquals(3, ((LockedLooksMessage) events.get(0).data).lockedCount);
    }

    @Test
    public void registrationIdGoesToTheServerAndAMissingAccountIsNotified() throws Exception {
        // Logs in first so the token upload has an account; the server record is polled until it
        // holds the token.
        SessionManager.getInstance().login("anna@velromex.example", "anna-pw");
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").setPackage(app.getPackageName())
                .putExtra("registration_id", "reg-1"));
        Helpers.waitFor(() -> server.stand.accounts.get("anna@velromex.example").pushTokens.contains("reg-1"));

        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").setPackage(app.getPackageName())
                .putExtra("error", "ACCOUNT_MISSING"));
        shadowOf(app.getMainLooper()).idle();
        // The missing-account error is notification 1, and tapping it opens MainActivity.
        Notification notification = notifications.getNotification(1);
        assertEquals("Google account missing", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName().endsWith(".MainActivity"));
    }
}
