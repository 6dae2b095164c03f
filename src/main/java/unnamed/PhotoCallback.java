package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.velromex.velromex.R;
import com.velromex.velromex.activity.AbstractWHActivity;

import org.json.JSONObject;

/**
 * Kind 20: the server's answer whether the friend lets the user send photos (on the main thread): the menu of the
 * photos to send, or why not.
 */
public final class PhotoCallback {
    public final int kind;
    public final LiveChatFragment fragment;
    public final FragmentActivity activity;

    public PhotoCallback(int kind, LiveChatFragment fragment, FragmentActivity activity) {
        this.kind = kind;
        this.fragment = fragment;
        this.activity = activity;
    }

    /** reply is the server's answer, or null when it could not be had. */
    public void onResult(final JSONObject reply) {
        // The answer can come on any thread, but the fragment and the dialog must be touched on
        // the main thread.
        AppThreads.postToMain(new Runnable() {
            @Override
            public void run() {
                // Cleared before either outcome, so a new request can be made after the menu or
                // the alert.
                fragment.photoPending = false;
                if (reply != null && reply.optBoolean("allowed")) {
                    fragment.showAttachMenu();
                    return;
                }
                AlertDialogConfig alert = new AlertDialogConfig();
                alert.title = activity.getString(R.string.send_media_no_permission_title);
                // An answer without "error" means the friend says no. A null reply or an error
                // reply shows the general failure text.
                alert.message = reply != null && !reply.has("error")
                        ? activity.getString(R.string.send_media_no_permission_message, fragment.friendName)
                        : activity.getString(R.string.indicate_chats_failed);
                ((AbstractWHActivity) activity).showAlertDialog(alert);
            }
        });
    }
}
