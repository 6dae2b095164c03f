/*
 * Receives C2DM/GCM broadcasts and turns them into app actions. Registration results either post
 * an account-missing notice or pass the token on, while message broadcasts carry a JSON "payload"
 * that parseMessage sorts into one of four message kinds by checking keys in a fixed order. Chat
 * messages are stored on the app executor and may raise a status-bar notification when the app is
 * in the background, block messages mark a sender's messages read, broadcasts become an in-app
 * alert or a notification, and locked-looks counts are posted on the EventBus. The chat, block and
 * broadcast handlers lock on the class object so packets are handled one at a time, and they share
 * the app-wide notification count and the static notification id. Every notification built here
 * uses channel "VelroMex", which ensureNotificationChannel creates on demand.
 */
package com.velromex.velromex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.velromex.velromex.setup.GCMActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlertDialogConfig;
import unnamed.InAppAlertManager;
import unnamed.NotificationPolicy;
import unnamed.ChatMessage;
import unnamed.ChatMessageParser;
import unnamed.DisplayDecision;
import unnamed.ReadStatus;
import unnamed.Account;
import unnamed.EventListener;
import unnamed.BlockMessage;
import unnamed.LockedLooksMessage;
import unnamed.Logger;
import unnamed.DeviceUtils;
import unnamed.PreferenceStore;
import unnamed.EventBus;

public class GCMReceiver extends BroadcastReceiver
    implements EventListener {

    /**
     * Id used for both chat and broadcast notifications. Because they share one id, a new
     * notification replaces the one already shown instead of stacking, and the running total is
     * carried by setNumber.
     */
    static int notificationId = 0;


    /**
     * Delegates to DeviceUtils. handleRegistration uses it to skip all registration handling on
     * tablets.
     */
    public static boolean isTablet() {
        return DeviceUtils.isTablet();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("GCM", "GCMReceiver: Received broadcast");
        String action = intent.getAction();
        // Only the two C2DM actions are acted on. Any other action falls through and the broadcast
        // is ignored.
        if (action.equals("com.google.android.c2dm.intent.REGISTRATION")) {
            handleRegistration(context, intent);
        } else if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {
            handleMessage(context, intent);
        }
    }

    private void handleRegistration(Context context, Intent intent) {
        Logger.debug("GCM", "GCMReceiver: handleRegistration");
        // Tablets return before the extras are read, so no token is forwarded and no
        // account-missing notice is posted.
        if (isTablet())
            return;
        
        String registration = intent.getStringExtra("registration_id"); 
        String error = intent.getStringExtra("error");

        // registration succeeded or failed?
        if (error != null) {
            // "account_missing" is the only error that produces a user-visible notice. Any other
            // error string is only logged at WARN level.
            if (error.equalsIgnoreCase("account_missing")) {
                Logger.debug("GCM",
                             "GCMReceiver : handleRegistration.  account_missing, " +
                             "will post notification");
                Intent intentToOpenActivity = new Intent(context, MainActivity.class);
                Logger.debug("GCM", "MAin Activity starting");
                // Request code 0 with no flags. Tapping the notice opens MainActivity.
                PendingIntent pendingIntent =
                    PendingIntent.getActivity(context, 0, intentToOpenActivity, 0);
                Notification notification = new NotificationCompat.Builder(context)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setTicker("VelroMex")
                        .setWhen(System.currentTimeMillis())
                        .setChannelId("VelroMex")
                        .setAutoCancel(true)
                        .setContentTitle(context.getString(R.string.gcm_account_missing_title))
                        .setContentText(context.getString(R.string.gcm_account_missing_message))
                        .build();

                // On API 26+ a notification posted to a channel that does not exist is not shown,
                // so the channel is created before notify.
                ensureNotificationChannel(context);
                NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Fixed id 1, so repeated account-missing errors update one notification rather
                // than adding more.
                notificationManager.notify(1, notification);
            } else if (Logger.isLoggable("GCM", Log.WARN)) {
                Logger.warn("GCM",
                             "GCMReceiver : handleRegistration.  An error occurred " 
                             + error);
            }
        } else if (intent.getStringExtra("unregistered") != null) {
            // The checks run in order: error, then unregistration, then registration id. An intent
            // that carries both an error and an id takes the error path, and the id is not
            // forwarded.
            Logger.debug("GCM",
                         "GCMReceiver : handleRegistration. received unregistration");
        } else if (registration != null) {
            if (Logger.isLoggable("GCM", Log.INFO)) {
                Logger.debug("GCM",
                        "handleRegistration. received registration.");
            }
            // hand the registration id to the registration service
            RegistrationIntentService.registerToken(registration);
        }
    }

    // handle a message in the payload-only format
    private void handleMessage(Context context, Intent intent) {
        // Only the "payload" extra is read. Its text must parse as a JSON object; otherwise the
        // JSONException is caught below, logged, and the message is dropped.
        String payload = intent.getStringExtra("payload");
        if (payload == null) {
            if (Logger.isLoggable("GCM", Log.WARN)) {
                Logger.warn("GCM",
                             "GCMReceiver : recceived an intent with a null payload.  "
                             + intent);
            }
        } else {
            if (Logger.isLoggable("GCM", Log.INFO)) {
                Logger.debug("GCM",
                        "GCMReceiver : handleMessage. payload = " + payload);
            }
            try {
                JSONObject object = new JSONObject(payload);
                // The result is a ChatMessage, BlockMessage, AlertDialogConfig or
                // LockedLooksMessage, or null when no known key is present. Null matches none of
                // the branches, so such a payload is silently ignored.
                Object jsonObj = parseMessage(object);
                if (jsonObj instanceof ChatMessage) {
                    ChatMessage chatMsg = (ChatMessage) jsonObj;
                    
                    // check to see if we have any display text; if not, don't display a notification
                    JSONObject display = null;
                    // The "display" object is passed separately from the parsed chat message. When
                    // it is null, the message is stored without a notification.
                    if (object.has("display"))
                        display = object.getJSONObject("display");
                    
                    handleChatMessage(context, chatMsg, display);
                } else if (jsonObj instanceof BlockMessage) {
                    handleBlockMessage((BlockMessage)jsonObj);
                } else if (jsonObj instanceof AlertDialogConfig) {
                    handleAppBroadcast(context, (AlertDialogConfig)jsonObj, object);
                } else if (jsonObj instanceof LockedLooksMessage) {
                    handleLockedLooksMessage(context, (LockedLooksMessage)jsonObj);
                }
            } catch (JSONException e) {
                // A malformed field inside any recognised section also lands here, because
                // parseMessage throws before a handler runs.
                Logger.error("GCM",
                             "GCMReceiver : handleMessage() : "
                             + "Error trying to parse JSON " + payload, e);
            }
        }

    }

    // called when we have received a chat message in payload format.
    private void handleChatMessage(final Context context,
                                    final ChatMessage chatMessage,
                                    final JSONObject display) {

        // synchronized so that GCM packets are processed one at a time
        synchronized(GCMReceiver.class) {
            Logger.debug("GCM",
                         "GCMReceiver : handleChatMessage(): chatMessage = " + chatMessage);
            try {
                // A null account means no one is logged in. The message is then not stored; the
                // only action taken is refreshing the message store while GCMActivity is active. A
                // notification can still be posted below.
                Account who = VelroMexApplication.instance.account;
                if (who == null) {
                    Logger.debug("GCM",
                                 "GCMReceiver : handleChatMessage() : Not logged in, "
                                 + "will not write message into database "
                                 + "(but still will show notice if appropriate");
                    if (GCMActivity.isActive()) {
                        VelroMexApplication.instance.messageStore.refresh();
                    }
                } else {
                    // We have logged in but received messages for another account
                    if ((chatMessage.getRecipientFriendCode() != null) &&
                        !(chatMessage.getRecipientFriendCode().equals(who.getFriendCode()))) {
                        // Ignore the message
                        Logger.debug("GCM", "Ignoring incoming message for different user");
                        // Returning here skips both storage and the notification for messages
                        // whose recipient friend code differs from the logged-in account. A
                        // message with no recipient code is accepted.
                        return;
                    }
                    Logger.debug("GCM", "GCMReceiver : handleChatMessage() : getAccount() != null");
                    VelroMexApplication app = VelroMexApplication.instance;

                    // store the message in a background thread
                    app.getExecutor().execute(new Runnable() {
                            public void run() {
                                // The mode records whether a notification may be shown for this
                                // message. Storage runs asynchronously, so it may finish after the
                                // notification below has been posted.
                                DisplayDecision.Mode decision = DisplayDecision.Mode.GCMDisplayAppropriateInBackground;
                                if (display == null)
                                    decision = DisplayDecision.Mode.GCMShouldNotDisplayInBackground;
                                VelroMexApplication.instance.messageStore.storeMessage(chatMessage, decision);
                            }
                        });
                }

                // A notification is only built when the payload had "display" and the app is in
                // the background. In the foreground nothing is posted from here.
                if (display != null) {
                    VelroMexApplication app = VelroMexApplication.instance;
                    if (app.isBackground()) { 
                        Logger.debug("GCM",
                                     "GCMReceiver : handleChatMessage() : isBackground = true ");
                        NotificationManager manager;
                        // If "senderName" is absent, the name stays the empty string and that is
                        // what gets formatted into the preview text and the extras.
                        CharSequence name = "";
                        if (display.has("senderName"))
                            name = display.getString("senderName");

                        manager = (NotificationManager) context.getSystemService
                            (Context.NOTIFICATION_SERVICE);
                        int icon = R.drawable.notification_icon;
                        // Tablets use a separate status-bar icon resource.
                        if (DeviceUtils.isTablet()) {
                            icon = R.drawable.status_bar_notification_icon;
                        }
                        long when = System.currentTimeMillis();
                        String msg = null;
                        // With previews on, goods take priority over an image, and an image over
                        // text. For example, a message with both goods and an image shows the
                        // goods text.
                        if (shouldShowPreview()) {
                            if (chatMessage.getGoods() != null) {
                                msg = context.getString(R.string.sms_goods_sent_msg,
                                                        name, context.getString(R.string.sms_goods_gift));
                            } else if (chatMessage.getImage() != null) {
                                msg = context.getString(R.string.sms_image_msg, name);
                            } else {
                                msg = context.getString(R.string.chat_received_preview, name,
                                                        chatMessage.getText());
                            }
                        } else {
                            // With previews off, a generic resource string is shown, and neither
                            // the sender name nor the text appears.
                            msg = context.getString(R.string.sms_no_preview_msg);
                        }

                        Logger.debug("GCM", "GCMReceiver : handleChatMessage() : "
                                     + "Got message. Setting pending intent for GCMChatWrapperActivity");
                        Bundle bundle = new Bundle();
                        bundle.putString("liveChatName", name.toString());
                        // GCMChatWrapperActivity receives the sender's name and friend code as
                        // extras.
                        bundle.putString("liveChatFriendCode", chatMessage.getSenderFriendCode());
                        Intent intentToOpenActivity = new Intent(context,
                                                                 GCMChatWrapperActivity.class);
                        intentToOpenActivity
                            .setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        intentToOpenActivity.putExtras(bundle);
                        // Request code 0 plus FLAG_UPDATE_CURRENT reuses one PendingIntent and
                        // overwrites its extras. Tapping therefore opens the chat of the most
                        // recent sender.
                        PendingIntent contentIntent =
                            PendingIntent.getActivity(context, 0, intentToOpenActivity,
                                                      PendingIntent.FLAG_UPDATE_CURRENT);

                        // set the notification count by incrementing the stored one
                        int mNumberOfRecievedMessages = 0;
                        // The displayed count is the stored count plus one; for example, a stored
                        // 2 shows 3. The new value is saved back only after notify succeeds.
                        mNumberOfRecievedMessages = app.getNotificationCount() + 1;
                        if (Logger.isLoggable("GCM", Log.INFO)) {
                            Logger.debug("GCM", "GCMReceiver : handleMessage() : "
                                    + "mNumberOfRecievedMessages= " + mNumberOfRecievedMessages);
                        }

                        Notification n =
                            new NotificationCompat.Builder(context)
                                .setContentIntent(contentIntent)
                                .setSmallIcon(icon)
                                .setTicker("VelroMex")
                                .setWhen(when)
                                .setAutoCancel(true)
                                .setChannelId("VelroMex")
                                .setContentTitle("VelroMex")
                                .setContentText(msg)
                                .setNumber(mNumberOfRecievedMessages)
                                .build();

                        ensureNotificationChannel(context);
                        // Shares notificationId with broadcast notifications, so a chat
                        // notification replaces a broadcast one and the reverse.
                        manager.notify(notificationId, n);

                        // store the notification count
                        app.setNotificationCount(mNumberOfRecievedMessages);
                    }
                } else {
                    Logger.debug("GCM", "GCMReceiver:handleChatMessage() :"
                                 + "  User does not want to show the notification icon.");
                }
            } catch (JSONException e) {
                // Within this method only display.getString can throw. That happens when
                // "senderName" is present but cannot be read as a string.
                Logger.error("GCM", "GCMReceiver:handleChatMessage() :"
                             + "error with JSON ", e);
            }
        }
    }

    protected void handleBlockMessage(BlockMessage blockMsg) {
        // synchronized so that GCM packets are processed one at a time
        synchronized(GCMReceiver.class) {
            // A block message without a source friend code does nothing.
            if (blockMsg.getSourceFriendCode() != null) {
                // Mark all messages from this blocked user as read
                if (Logger.isLoggable("GCM", Log.INFO)) {
                    Logger.debug("GCM", "handleBlockMessage() :"
                             + "marking all messages read from "
                             + blockMsg + " due to a block");
                }
                // Guards against the message store not existing yet. In that case the block is not
                // applied to stored messages.
                if (VelroMexApplication.instance.messageStore != null) {
                    VelroMexApplication.instance.messageStore.markAll(blockMsg.getSourceFriendCode(), ReadStatus.READ);
                }
            }
        }
    }

    private void handleAppBroadcast(Context context, AlertDialogConfig appBroadcast,
                                     JSONObject msgAsJSON) {
        // synchronized so that GCM packets are processed one at a time
        synchronized(GCMReceiver.class) {
            if (Logger.isLoggable("GCM", Log.INFO)) {
                Logger.debug("GCM", "GCMReceiver : handleAppBroadcast(): appBroadcast = " + appBroadcast);
            }
            // The foreground path opens an in-app alert. The background path only posts a
            // notification, and only when "aps" is present. A background broadcast without "aps"
            // produces nothing.
            if (!VelroMexApplication.instance.isBackground()) {
                // we are in the foreground; a "br" object with showInApp set to false
                // means we should not notify the foreground app

                boolean showWhileForeground = true;
                // The broadcast is dropped in the foreground when "showInApp" is false. It is also
                // dropped when "br" or "showInApp" cannot be read; a missing "showInApp" counts as
                // true.
                if (msgAsJSON.has("br")) {
                    try {
                        JSONObject broadcastObj = msgAsJSON.getJSONObject("br");
                        if (broadcastObj.has("showInApp")) {
                            // org.json getBoolean accepts a boolean or the strings "true"/"false".
                            // Any other value throws and leads to the return below.
                            showWhileForeground = broadcastObj.getBoolean("showInApp");
                            if (!showWhileForeground)
                                return;
                        }
                    } catch (JSONException e) {
                        return;
                    }
                }

                // either show the alert now or have the InAppAlertManager remember it
                Bundle bundle = new Bundle();
                // The whole config travels as a Serializable extra under "appbroadcast" to the
                // alert activity or to the pending slot.
                bundle.putSerializable("appbroadcast", appBroadcast);

                // When InAppAlertManager says an alert cannot be shown now, the bundle is handed
                // to setPendingAlert instead of an activity being started.
                if (InAppAlertManager.getInstance().canShowAlert()) {
                    // Open an alert activity
                    Intent intent = new Intent(context, WHAlertDialogActivity.class);
                    intent.putExtras(bundle);
                    // NEW_TASK is needed because this context belongs to a receiver, not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    InAppAlertManager.getInstance().setPendingAlert(bundle);
                }
            } else if (msgAsJSON.has("aps")) {
                // in background: only display a notification if the APS has an alert
                try {
                    // An "aps" object without "alert" stops here. If "aps" is not an object, the
                    // exception is logged and the notification is still posted.
                    JSONObject apsObj = msgAsJSON.getJSONObject("aps");
                    if (!apsObj.has("alert"))
                        return;
                } catch (JSONException e) {
                    // log but keep going
                    Logger.error("GCM", "Unexpected issue trying to access aps in json", e);
                }

                Logger.debug("GCM", "GCMReceiver : handleAppBroadcast() : isBackground = true ");
                NotificationManager manager;

                manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                long when = System.currentTimeMillis();
                Intent intentToOpenActivity;

                // start activity
                intentToOpenActivity = new Intent(context, MainActivity.class);
                Logger.debug("GCM", "MainActivity started");

                // The tap opens MainActivity. Request code 0 here does not collide with the chat
                // PendingIntent, which targets a different activity.
                intentToOpenActivity.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                PendingIntent contentIntent =
                        PendingIntent.getActivity(context, 0, intentToOpenActivity,
                                                  PendingIntent.FLAG_UPDATE_CURRENT);
                int mNumberOfRecievedMessages = 0;
                VelroMexApplication app = VelroMexApplication.instance;
                // Same increment as the chat path. Unlike that path, the incremented value is only
                // shown and the stored count is left unchanged.
                mNumberOfRecievedMessages = app.getNotificationCount() + 1;
                if (Logger.isLoggable("GCM", Log.INFO)) {
                    Logger.debug("GCM", "GCMReceiver : handleMessage() : "  +
                            "mNumberOfRecievedMessages= " + mNumberOfRecievedMessages);
                }

                Logger.debug("GCM", "GCMReceiver : handleAppBroadcast() : "
                        + "Got message. Setting pending intent for GCMChatWrapperActivity");

                // create the notificaiton
                Notification notification = null;
                // The title is always "VelroMex" as set in parseMessage. The text is the "br" or
                // "aps" alert, or unset if neither had one. DEFAULT_ALL asks for default sound,
                // vibration and lights, which chat notifications do not set.
                notification = new NotificationCompat.Builder(context)
                        .setContentIntent(contentIntent)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setTicker("VelroMex")
                        .setWhen(when)
                        .setAutoCancel(true)
                        .setContentTitle(appBroadcast.getTitle())
                        .setContentText(appBroadcast.getMessage())
                        .setChannelId("VelroMex")
                        .setNumber(mNumberOfRecievedMessages)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .build();

                ensureNotificationChannel(context);
                // Same id as chat notifications, so this replaces any chat notification currently
                // shown.
                manager.notify(notificationId, notification);
            }
        }
    }

    /**
     * Not synchronized, unlike the other handlers. It only forwards the parsed count to EventBus
     * subscribers with this receiver as the sender.
     */
    private void handleLockedLooksMessage(Context context, LockedLooksMessage lockedLooksMessage) {
        if (Logger.isLoggable("GCM", Log.INFO)) {
            Logger.debug("GCM", "GCMReceiver : incoming locked looks message " + lockedLooksMessage);
        }
        EventBus.getInstance().post(this, "com.velromex.velromex.NOTIFICIATION_LOCKED_LOOKS_COUNT_UPDATE", lockedLooksMessage);
    }

    /**
     * Keys are checked in a fixed order: "textMessage", "blockMessage", "br", then "lk". The first
     * one present wins and the rest are ignored; for example, {"br":{...},"lk":{"locked":3}}
     * yields an AlertDialogConfig. If a key is present but is not an object, getJSONObject throws
     * and the whole payload fails.
     */
    protected Object parseMessage(JSONObject msgAsJSON) throws JSONException {
        Object retval = null;
        JSONObject textMsg = null;
        if (msgAsJSON.has ("textMessage")) {
            textMsg = msgAsJSON.getJSONObject("textMessage");
        }
        // first see if this is a text message
        if (textMsg != null) {
            ChatMessage chatMsg = ChatMessageParser.parse(textMsg);
            // The received time is the device clock at parse time, not a time from the payload.
            chatMsg.setReceivedTime(System.currentTimeMillis());
            retval = chatMsg;
        } else {
            JSONObject blockMsg = null;
            if (msgAsJSON.has("blockMessage")) {
                blockMsg = msgAsJSON.getJSONObject("blockMessage");
            }
            //  see if this is a block message
            if (blockMsg != null) {
                BlockMessage block = new BlockMessage();
                retval = block;
                // getString throws when "sourceFriendCode" is missing, so that block payload is
                // rejected as a whole.
                block.setSourceFriendCode(blockMsg.getString("sourceFriendCode"));
            } else {
                JSONObject br = null;
                if (msgAsJSON.has("br")) {
                    br  = msgAsJSON.getJSONObject("br");
                }
                if (br != null) {
                    AlertDialogConfig broadcast = new AlertDialogConfig();
                    JSONObject apsObj = null;
                    if (msgAsJSON.has("aps")) {
                        apsObj = msgAsJSON.getJSONObject("aps");
                    }
                    // The "br" alert takes precedence over the "aps" alert. When neither exists,
                    // the config's message is never set.
                    if (br.has("alert")) {
                        String messageToDisplay = br.getString("alert");
                        broadcast.setMessage(messageToDisplay);
                    } else if ((apsObj != null) && apsObj.has("alert")) {
                        broadcast.setMessage(apsObj.getString("alert"));
                    }
                    broadcast.setPolicy(NotificationPolicy.showAlways);
                    // The id is "ID" followed by the current milliseconds, so two broadcasts
                    // parsed in the same millisecond get equal ids.
                    String broadcastId = "ID" + System.currentTimeMillis();
                    broadcast.setId(broadcastId);
                    broadcast.setTitle("VelroMex");
                    String eventName;
                    int i = 0;
                    // Events are posted here during parsing, before handleAppBroadcast runs, so
                    // they fire even when the alert itself is later dropped. For example,
                    // notifications ["a","b"] with parameters [5] posts "a" with 5 and "b" with
                    // null.
                    if (br.has("notifications")) {
                        JSONArray eventNames = br.getJSONArray("notifications");
                        JSONArray args = null;
                        if (br.has("notificationParameters")) {
                            args = br.getJSONArray("notificationParameters");
                        }
                        for (i = 0; i < eventNames.length(); i++) {
                            eventName = eventNames.getString(i);
                            Object arg = null;
                            // When there are fewer parameters than names, the extra names get a
                            // null argument.
                            if ((args != null) && (i < args.length())) {
                                arg = args.get(i);
                            }
                            EventBus.getInstance().post(this, eventName, arg);
                        }
                    }
                    retval = broadcast;
                } else {
                    JSONObject lk = null;
                    if (msgAsJSON.has("lk")) {
                        lk = msgAsJSON.getJSONObject("lk");
                    }
                    if (lk != null) {
                        // A "lk" object without "locked" gives a count of 0.
                        int lockedLooks = 0;
                        if (lk.has("locked")) {
                            lockedLooks = lk.getInt("locked");
                        }
                        LockedLooksMessage looks = new LockedLooksMessage();
                        retval = looks;
                        looks.setLockedCount(lockedLooks);
                    }

                }
            }
        }
        return retval;
    }

    // make sure notification channel exists
    private void ensureNotificationChannel(Context context) {
        // Channels exist only on API 26+. Creating one with an existing id keeps the user's
        // settings, so the channel can be requested before every notify.
        if (Build.VERSION.SDK_INT >= 26) {
            String name = context.getString(R.string.notification_channel_name);
            String description = context.getString(R.string.notification_channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel("VelroMex", name, importance);
            mChannel.setDescription(description);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
    }
    
    // look into the settings to see if we should show preview
    private boolean shouldShowPreview() {
        // Only the exact value "0" turns previews off; any other stored value leaves them on.
        String showPrev = VelroMexApplication.instance.settings.get("showPreview");
        boolean retval = true;
        if (showPrev != null) {
            try {
                if (showPrev.equals("0")) {
                    retval = false;
                }
            } catch (Exception e) {
            }
        } else {
            // default is to show; record the default in the settings
            PreferenceStore store = VelroMexApplication.instance.settingsStore;
            // When no value is stored, "1" is written and the in-memory settings map is replaced
            // with a fresh load, so later calls find a stored value.
            store.insert("showPreview", "1");
            HashMap<String,String> data = store.loadValues();
            VelroMexApplication.instance.settings = data;
        }
        return retval;
    }
}
