package unnamed;

import java.util.ArrayList;

/** The chat messages that the app has received. */
public final class MessageStore {
    public final ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();

    public synchronized void storeMessage(ChatMessage message, DisplayDecision.Mode decision) {
        messages.add(message);
    }

    /** Sets the read status of all the messages from friendCode. */
    public synchronized void markAll(String friendCode, ReadStatus status) {
        for (ChatMessage message : messages) {
            if (friendCode.equals(message.senderFriendCode))
                message.readStatus = status;
        }
    }

    /** Tells the screens that show chats to show them again. */
    public void refresh() {
        EventBus.getInstance().post(this, "com.velromex.chat.ChatService.NOTIFICATION_CHATS_UPDATED_FROM_CLOUD", null);
    }
}
