package unnamed;

import com.velromex.velromex.VelroMexApplication;

import java.util.Collections;

import org.json.JSONObject;

/**
 * The app's jobs that hand a number to target, by kind: 4 deletes the message at position value of the chat screen
 * target, on the server and here (off the main thread); 6 sends the location screen's hide distance to the server.
 */
public final class ServerUpdateTask implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public ServerUpdateTask(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                LiveChatFragment fragment = (LiveChatFragment) target;
                VelroMexApplication app = VelroMexApplication.instance;
                // value must still be a valid index into the chat's messages when this runs.
                ChatMessage message = fragment.chat.getMessages().get(value);
                ConversationInfo info = app.conversations.get(fragment.friendCode);
                // A failed server delete is only logged; the message is removed here regardless.
                try {
                    JSONObject reply = app.apiClient.post("/chat/delete", new JSONObject()
                            .put("conversationKey", info != null ? info.conversationKey : "").put("id", message.id));
                    if (reply.has("error"))
                        Logger.warn("Chat", "delete on the server: " + reply.getString("error"));
                } catch (Exception e) {
                    Logger.warn("Chat", "delete on the server: " + e);
                }
                synchronized (app.messageStore) {
                    // Removed by equals, under the store's lock.
                    app.messageStore.messages.remove(message);
                }
                fragment.chat.removeAll(Collections.singletonList(message));
                break;
            }
            case 6:
                // the location screen's hide distance, to the server
                ((ApiClient) target).setMinVisibleDistance(value);
                break;
        }
    }
}
