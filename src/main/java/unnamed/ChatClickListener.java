package unnamed;

import android.view.View;

import com.velromex.velromex.VelroMexApplication;

/**
 * The chat screen's clicks, by kind: 0 the send button sends the text with the staged photo or gift; 1 a tap on the
 * staging area (around the message box) removes what is staged.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final LiveChatFragment fragment;
    public final int kind;

    public ChatClickListener(LiveChatFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                String text = fragment.messageEditText.getText().toString().trim();
                TrackSelectionHelper staged = fragment.stagedItem;
                PendingMedia gift = fragment.pendingItem;
                if (text.isEmpty() && staged == null && gift == null)
                    return;
                ChatMessage message = new ChatMessage();
                message.senderFriendCode = VelroMexApplication.instance.account.friendCode;
                message.recipientFriendCode = fragment.friendCode;
                message.text = text.isEmpty() ? null : text;
                if (gift != null)
                    message.goods = gift.id;
                else if (staged != null)
                    message.image = ((ImageVariant) staged.thirdSlot).encode();
                fragment.messageEditText.setText("");
                VelroMexApplication.instance.chatManager.send(message);
            }
            // the staged item went with the message
            case 1:
                fragment.stagedItem = null;
                fragment.pendingItem = null;
                fragment.hideStagedMedia();
                break;
        }
    }
}
