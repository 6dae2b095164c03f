package unnamed;

import android.app.Activity;

/** Answers the chat screen's alert (the server's feedback on a message): its button "SendGiftTag" opens the gifts. */
public final class AlertDialogCallback implements DialogButtonListener {
    public final LiveChatFragment fragment;

    public AlertDialogCallback(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDialogButtonClick(Activity activity, String tag) {
        // Any other tag is left unhandled: false.
        if (!tag.equals("SendGiftTag"))
            return false;
        // The alert's activity is closed before the gift dialog opens.
        activity.finish();
        fragment.intentUtil.openGiftDialog();
        return true;
    }
}
