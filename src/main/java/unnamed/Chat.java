package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The conversation with one friend: its messages in the order that the chat shows them. The list changes on the main
 * thread only; each change is told to the chat's screen (NOTIFICATION_CHAT_ADDED, NOTIFICATION_CHAT_REMOVED).
 */
public final class Chat {
    public final String friendCode;
    /**
     * Changed only on the main thread, because add and removeAll post there. getMessages hands out
     * this list itself.
     */
    private final ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();

    public Chat(String friendCode, List<ChatMessage> stored) {
        this.friendCode = friendCode;
        messages.addAll(stored);
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public ChatMessage findMessage(String id) {
        for (ChatMessage message : messages) {
            // Messages without an id yet never match.
            if (message.id != null && message.id.equals(id))
                return message;
        }
        return null;
    }

    /** Adds the message (from any thread), unless the chat has it. */
    public void add(final ChatMessage message) {
        AppThreads.postToMain(new Runnable() {
            @Override
            public void run() {
                // Duplicates are found through ChatMessage's equals, so a message delivered twice
                // is added and announced once.
                if (messages.contains(message))
                    return;
                messages.add(message);
                EventBus.getInstance().post(Chat.this, "com.velromex.chat.Chat.NOTIFICATION_CHAT_ADDED", message);
            }
        });
    }

    /** Removes these messages (from any thread). */
    public void removeAll(Collection<ChatMessage> removed) {
        // Copied now, so later changes to the caller's collection do not change what is removed or
        // announced.
        final ArrayList<ChatMessage> gone = new ArrayList<ChatMessage>(removed);
        AppThreads.postToMain(new Runnable() {
            @Override
            public void run() {
                messages.removeAll(gone);
                EventBus.getInstance().post(Chat.this, "com.velromex.chat.Chat.NOTIFICATION_CHAT_REMOVED", gone);
            }
        });
    }
}
