package unnamed;

/** The server's ids of the conversation with a friend: the conversation's, and the key of the user's copy of it. */
public final class ConversationInfo {
    public String conversationId;
    public String conversationKey;
}
