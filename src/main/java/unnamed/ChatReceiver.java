package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Kind 5: new chat messages were broadcast (com.velromex.velromex.CHATMESSAGES); the chat screen shows its messages again. */
public final class ChatReceiver extends BroadcastReceiver {
    public final LiveChatFragment fragment;
    public final int kind;

    public ChatReceiver(LiveChatFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.messageAdapter.notifyDataSetChanged();
        fragment.scrollToBottom();
    }
}
