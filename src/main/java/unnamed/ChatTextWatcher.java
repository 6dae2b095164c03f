/*
 * Turns each edit of the chat's message box into a NOTIFICATION_CHAT_TYPING_OUTGOING event on the
 * EventBus, sent from the fragment with the box's whole text as data.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** Kind 1: the text of the chat's message box changed; tells it as NOTIFICATION_CHAT_TYPING_OUTGOING. */
public final class ChatTextWatcher implements TextWatcher {
    public final LiveChatFragment fragment;
    public final int kind;

    public ChatTextWatcher(LiveChatFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Posted after every change, even one that empties the box; matching handlers run at once
        // on this thread.
        EventBus.getInstance().post(fragment, "com.velromex.chat.Chat.NOTIFICATION_CHAT_TYPING_OUTGOING", text.toString());
    }
}
