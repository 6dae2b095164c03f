package unnamed;

import com.velromex.velromex.VelroMexApplication;

import android.widget.Toast;

import com.velromex.velromex.R;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/** The chats with the user's friends, by friend code; a chat starts with the messages of the message store. */
public final class ChatManager {
    private final Map<String, Chat> chats = new ConcurrentHashMap<String, Chat>();

    /** The chat with friendCode; a new one if create is set and there is none yet (else null). Main thread. */
    public Chat getChat(String friendCode, boolean create) {
        Chat chat = chats.get(friendCode);
        if (chat == null && create) {
            // A new chat starts with the messages the store already has for this friend.
            chat = new Chat(friendCode, VelroMexApplication.instance.messageStore.messagesWith(friendCode));
            chats.put(friendCode, chat);
        }
        return chat;
    }

    /** Hands a stored message to the chat that it belongs to, if that chat is open. */
    public void deliver(ChatMessage message) {
        Account account = VelroMexApplication.instance.account;
        String me = account != null ? account.friendCode : null;
        // The friend is the other side: the recipient of the user's own messages, otherwise the
        // sender. Without an account, me is null and every message counts as from the friend.
        String friend = message.senderFriendCode.equals(me) ? message.recipientFriendCode : message.senderFriendCode;
        // Only an open chat gets the message. A chat created later by getChat loads it from the
        // store instead.
        Chat chat = friend != null ? chats.get(friend) : null;
        if (chat != null)
            chat.add(message);
    }

    /**
     * Sends the user's message to the server (off the main thread, one at a time in the order sent). Once the server
     * has it, it is stored (and so shown in its chat); when the friend has many unread messages, the chat is told
     * (NOTIFICATION_SEND_CHAT_FEEDBACK).
     */
    public void send(final ChatMessage message) {
        // One shared single-thread executor keeps the user's messages in the order they were sent.
        AppThreads.getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final VelroMexApplication app = VelroMexApplication.instance;
                String error;
                try {
                    JSONObject reply = app.apiClient.post("/chat/send", new JSONObject().put("to", message.recipientFriendCode)
                            .putOpt("text", message.text).putOpt("image", message.image).putOpt("goods", message.goods));
                    // With a null fallback, a reply without an error field counts as success.
                    error = reply.optString("error", null);
                    if (error == null) {
                        // The server's id and sent date are set before the message is stored.
                        message.id = reply.getString("id");
                        message.sentDate = new Date(reply.getLong("sentDate"));
                        app.messageStore.storeMessage(message, DisplayDecision.Mode.GCMShouldNotDisplayInBackground);
                        if (reply.optBoolean("manyMessages"))
                            AppThreads.postToMain(new Runnable() {
                                @Override
                                public void run() {
                                    String[] feedback = {app.getString(R.string.send_text_user_has_many_messages_title),
                                            app.getString(R.string.send_text_user_has_many_messages_message)};
                                    EventBus.getInstance().post(ChatManager.this, "com.velromex.chat.ChatService.NOTIFICATION_SEND_CHAT_FEEDBACK", feedback);
                                }
                            });
                        // Success returns here, and every other path falls through to the warning
                        // and the toast.
                        return;
                    }
                } catch (Exception e) {
                    // Any failure, a JSON one included, ends in the same toast. The message is
                    // neither stored nor sent again.
                    error = e.toString();
                }
                Logger.warn("Chat", "send: " + error);
                AppThreads.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(app, R.string.indicate_chats_failed, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }
}
