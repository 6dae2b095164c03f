package unnamed;

/** Kind 22: a chat's messages were deleted; its date headers start again (on the main thread). */
public final class DeleteCallback {
    public final LiveChatFragment fragment;
    public final int kind;

    public DeleteCallback(LiveChatFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /**
     * result is never read. Every call restarts the date headers on the main thread.
     */
    public void onResult(Object result) {
        AppThreads.postToMain(new Runnable() {
            @Override
            public void run() {
                fragment.initLastMessageTime();
            }
        });
    }
}
