package unnamed;

import android.widget.TextView;

import com.velromex.velromex.R;

/** The app's small jobs that run on the main thread, by kind; target is what they work on. */
public final class ChatRefreshRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ChatRefreshRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Each kind casts target to its own type, and an unknown kind does nothing.
        switch (kind) {
            case 19: {
                // the login ended: show why it failed, or keep the credentials and tell the host
                LoginFragment fragment = (LoginFragment) target;
                // Cleared before the view check, so a login that ends after the view is gone does
                // not stay marked as in progress.
                fragment.isLoginInProgress = false;
                if (fragment.getView() == null)
                    return;
                TextView reason = fragment.getView().findViewById(R.id.authFailedReason);
                // A non-empty errorBuffer means the login failed, and then nothing is saved.
                if (fragment.errorBuffer.length() > 0) {
                    reason.setText(fragment.errorBuffer);
                    return;
                }
                reason.setText("");
                // The credentials are saved before the host is told.
                LoginFragment.saveLoginCredentials(fragment, fragment.email, fragment.password);
                fragment.host.onLoginCompleted(fragment.loginRequestCode);
                break;
            }
            case 14: {
                // a gift's animation is ready: the chat shows its messages again
                LiveChatFragment chat = ((ChatEventHandler) target).fragment;
                // Skipped when the view is gone.
                if (chat.getView() != null)
                    chat.messageAdapter.notifyDataSetChanged();
                break;
            }
            case 28:
                // the account settings screen: show its rows again (after a login)
                ((AccountSettingsFragment) target).adapter.notifyDataSetChanged();
                break;
        }
    }
}
