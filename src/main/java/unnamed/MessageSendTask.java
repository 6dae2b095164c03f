package unnamed;

import com.velromex.velromex.R;

/** Kind 7: shows (or hides) the line that tells that the friend is typing in the conversation destination (main thread). */
public final class MessageSendTask implements Runnable {
    public final LiveChatFragment fragment;
    public final boolean hidden;
    public final String destination;
    public final int kind;

    public MessageSendTask(LiveChatFragment fragment, boolean hidden, String destination, int kind) {
        this.fragment = fragment;
        this.hidden = hidden;
        this.destination = destination;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                if (fragment.getView() == null)
                    return;
                fragment.typingTextView.setText(fragment.getString(R.string.chat_typing_status, fragment.friendName));
                fragment.messageTypingWrapper.setAlpha(hidden ? 0f : 1f);
                break;
        }
    }
}
