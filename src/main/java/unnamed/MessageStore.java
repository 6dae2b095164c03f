package unnamed;

import com.velromex.velromex.VelroMexApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** The chat messages that the app has received. */
public final class MessageStore {
    /**
     * Guarded by this store's monitor; other classes lock the store object itself before reading
     * or changing the list.
     */
    public final ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();

    /** Stores the message, unless it is here already (it came both as a push and from the server); its chat shows it. */
    public void storeMessage(ChatMessage message, DisplayDecision.Mode decision) {
        synchronized (this) {
            for (ChatMessage stored : messages) {
                // A message with a null id never counts as already stored, so each such message is
                // added.
                if (message.id != null && message.id.equals(stored.id))
                    return;
            }
            messages.add(message);
        }
        // Runs only for a newly added message, and outside the lock, so the chat manager never
        // runs while the store is locked.
        VelroMexApplication.instance.chatManager.deliver(message);
    }

    /** Sets the read status of all the messages from friendCode. */
    public synchronized void markAll(String friendCode, ReadStatus status) {
        for (ChatMessage message : messages) {
            // friendCode must not be null. Only messages sent by friendCode change; messages sent
            // to it keep their status.
            if (friendCode.equals(message.senderFriendCode))
                message.readStatus = status;
        }
        EventBus.getInstance().post(this, "com.velromex.chat.ChatService.NOTIFICATION_TOTAL_UNREAD_COUNT_CHANGED", null);
    }

    /** Tells the screens that show chats to show them again. */
    public void refresh() {
        EventBus.getInstance().post(this, "com.velromex.chat.ChatService.NOTIFICATION_CHATS_UPDATED_FROM_CLOUD", null);
    }

    /** The messages to and from friendCode. */
    public synchronized ArrayList<ChatMessage> messagesWith(String friendCode) {
        ArrayList<ChatMessage> with = new ArrayList<ChatMessage>();
        for (ChatMessage message : messages) {
            if (friendCode.equals(message.senderFriendCode) || friendCode.equals(message.recipientFriendCode))
                with.add(message);
        }
        return with;
    }

    /** Deletes the conversation with friendCode, on the server (its conversationKey) and, once the server has, here; blocks: not on the main thread. */
    public void deleteMessagesSync(String friendCode, String conversationKey) {
        // The server goes first: on an error reply or a failed call, nothing is removed here.
        try {
            JSONObject reply = VelroMexApplication.instance.apiClient.post("/chat/delete", new JSONObject().put("conversationKey", conversationKey));
            if (reply.has("error")) {
                Logger.warn("Chat", "delete on the server: " + reply.getString("error"));
                return;
            }
        } catch (IOException | JSONException e) {
            Logger.warn("Chat", "delete on the server: " + e);
            return;
        }
        // Messages in either direction are removed, the same match as messagesWith.
        synchronized (this) {
            for (Iterator<ChatMessage> i = messages.iterator(); i.hasNext(); ) {
                ChatMessage message = i.next();
                if (friendCode.equals(message.senderFriendCode) || friendCode.equals(message.recipientFriendCode))
                    i.remove();
            }
        }
        Chat chat = VelroMexApplication.instance.chatManager.getChat(friendCode, false);
        if (chat != null)
            chat.removeAll(chat.getMessages());
    }
}
