package unnamed;

import com.velromex.velromex.VelroMexApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's jobs off the main thread on three values, by kind: 6 brings the chat with a friend up to date from the
 * server (first the message store, third the friend code), 14 asks the server whether the friend lets the user send
 * photos (first the ApiClient, second the friend code, third the PhotoCallback).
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
        switch (kind) {
            case 6: {
                final MessageStore store = (MessageStore) first;
                final String friendCode = (String) third;
                VelroMexApplication app = VelroMexApplication.instance;
                try {
                    JSONObject reply = app.apiClient.post("/chat/messages", new JSONObject().put("friendCode", friendCode));
                    if (reply.has("error")) {
                        Logger.warn("Chat", "chat from the server: " + reply.getString("error"));
                        return;
                    }
                    ConversationInfo info = new ConversationInfo();
                    info.conversationId = reply.getString("conversationId");
                    info.conversationKey = reply.getString("conversationKey");
                    app.conversations.put(friendCode, info);
                    JSONArray messages = reply.getJSONArray("messages");
                    for (int i = 0; i < messages.length(); i++)
                        store.storeMessage(ChatMessageParser.parse(messages.getJSONObject(i)), DisplayDecision.Mode.GCMShouldNotDisplayInBackground);
                } catch (Exception e) {
                    Logger.warn("Chat", "chat from the server: " + e);
                    return;
                }
                TaskRunner2.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getInstance().post(store, "com.velromex.chat.ChatService.NOTIFICATION_CHATS_UPDATED_FROM_CLOUD", friendCode);
                    }
                });
                break;
            }
            case 14: {
                JSONObject reply = null;
                try {
                    reply = ((ApiClient) first).post("/chat/photos", new JSONObject().put("friendCode", second));
                } catch (Exception e) {
                    Logger.warn("Chat", "photo permission: " + e);
                }
                ((PhotoCallback) third).onResult(reply);
                break;
            }
        }
    }
}
