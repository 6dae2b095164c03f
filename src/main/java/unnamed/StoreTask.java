package unnamed;

/** Kind 1: deletes the conversation with friendCode from the message store, then tells the callback (off the main thread). */
public final class StoreTask implements Runnable {
    public final MessageStore store;
    public final String friendCode;
    public final String conversationKey;
    public final DeleteCallback callback;
    public final int kind;

    public StoreTask(MessageStore store, String friendCode, String conversationKey, DeleteCallback callback, int kind) {
        this.store = store;
        this.friendCode = friendCode;
        this.conversationKey = conversationKey;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        store.deleteMessagesSync(friendCode, conversationKey);
        callback.onResult(null);
    }
}
