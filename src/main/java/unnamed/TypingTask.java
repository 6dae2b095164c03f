package unnamed;

/** Hides the friend's "typing" line unless the friend typed again since typingTime (main thread). */
public final class TypingTask implements Runnable {
    public final LiveChatFragment fragment;
    public final long typingTime;

    public TypingTask(LiveChatFragment fragment, long typingTime) {
        this.fragment = fragment;
        this.typingTime = typingTime;
    }

    @Override
    public void run() {
        if (fragment.lastTypingTime == typingTime && fragment.getView() != null)
            fragment.messageTypingWrapper.setAlpha(0f);
    }
}
