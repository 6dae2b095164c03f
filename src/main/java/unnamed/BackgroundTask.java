package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's jobs off the main thread on three values, by kind: 6 brings the chat with a friend up to date from the
 * server (first the message store, third the friend code), 14 asks the server whether the friend lets the user send
 * photos (first the ApiClient, second the friend code, third the PhotoCallback), 12 ends the change-password dialog
 * (first the AccountSettingsFragment, second the dialog's view, third its ProgressBar), 13 looks up the address of the
 * trip's place (first the SettingsAdapter, second the LocationState, third the row's TextImageHolder).
 */
public final class BackgroundTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public BackgroundTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Each kind casts first, second and third to its own types, and an unknown kind does
        // nothing.
        switch (kind) {
            case 6: {
                final MessageStore store = (MessageStore) first;
                final String friendCode = (String) third;
                VelroMexApplication app = VelroMexApplication.instance;
                try {
                    JSONObject reply = app.apiClient.post("/chat/messages", new JSONObject().put("friendCode", friendCode));
                    // An error from the server leaves the store and the conversations untouched,
                    // and no notification is posted.
                    if (reply.has("error")) {
                        Logger.warn("Chat", "chat from the server: " + reply.getString("error"));
                        return;
                    }
                    ConversationInfo info = new ConversationInfo();
                    info.conversationId = reply.getString("conversationId");
                    info.conversationKey = reply.getString("conversationKey");
                    // The conversation's id and key are kept under the friend code before any of
                    // its messages are stored.
                    app.conversations.put(friendCode, info);
                    JSONArray messages = reply.getJSONArray("messages");
                    // The messages are stored in the reply's order, in the same display mode that
                    // ChatManager.send uses for the user's own message.
                    for (int i = 0; i < messages.length(); i++)
                        store.storeMessage(ChatMessageParser.parse(messages.getJSONObject(i)), DisplayDecision.Mode.GCMShouldNotDisplayInBackground);
                } catch (Exception e) {
                    // Any failure ends the job without the notification, including one partway
                    // through the messages. Messages stored before the failure stay stored.
                    Logger.warn("Chat", "chat from the server: " + e);
                    return;
                }
                // The notification goes out on the main thread, and only after the whole reply was
                // handled.
                AppThreads.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getInstance().post(store, "com.velromex.chat.ChatService.NOTIFICATION_CHATS_UPDATED_FROM_CLOUD", friendCode);
                    }
                });
                break;
            }
            case 14: {
                // The reply stays null when the request throws, so the callback always runs and
                // gets null on failure. A reply holding "error" is passed on as it is.
                JSONObject reply = null;
                try {
                    reply = ((ApiClient) first).post("/chat/photos", new JSONObject().put("friendCode", second));
                } catch (Exception e) {
                    Logger.warn("Chat", "photo permission: " + e);
                }
                ((PhotoCallback) third).onResult(reply);
                break;
            }
            case 12: {
                // the change-password dialog (second) ended: why it failed, or that the password is changed
                AccountSettingsFragment fragment = (AccountSettingsFragment) first;
                // editing is cleared first so that the OK button takes clicks again, because
                // ChangePasswordClickListener ignores them while editing is set.
                fragment.editing = false;
                ((ProgressBar) third).setVisibility(View.GONE);
                // An empty textBuffer means the change worked. The dialog is closed by the
                // listener, not here.
                if (fragment.textBuffer.length() > 0)
                    ((TextView) ((View) second).findViewById(R.id.failedReason)).setText(fragment.textBuffer);
                else
                    Toast.makeText(fragment.getActivity(), R.string.changed_password_successfully, Toast.LENGTH_LONG).show();
                break;
            }
            case 13: {
                // the trip's place (second): its address, looked up off the main thread and added to its row (third)
                Context context = ((SettingsAdapter) first).getContext();
                final LocationState place = (LocationState) second;
                try {
                    // Asks for at most one address. The Geocoder lookup blocks, which is why it
                    // runs on this worker thread.
                    List<Address> addresses = new Geocoder(context).getFromLocation(place.latitude, place.longitude, 1);
                    // When no address is found, description and the row stay as they were.
                    if (addresses == null || addresses.isEmpty())
                        return;
                    place.description = addresses.get(0).getAddressLine(0);
                } catch (IOException e) {
                    // An I/O failure leaves the row unchanged.
                    Logger.warn("BackgroundTask", "no address for the trip: " + e);
                    return;
                }
                final TextView title = ((TextImageHolder) third).title;
                // The row's text is changed on the main thread, and the address goes on a new line
                // below the title.
                AppThreads.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        title.append("\n" + place.description);
                    }
                });
                break;
            }
        }
    }
}
