package unnamed;

/** A friend's reaction to a message of the chat (NOTIFICATION_CHAT_REACTION). */
public final class ChatReaction {
    public String messageId;
}
