package unnamed;

import com.velromex.velromex.VelroMexApplication;

/**
 * Hears the requests that the login hub (RequestDispatcher) completed, for target, by kind: 2 (a chat screen) brings
 * its chat up to date from the server, 4 (the account settings screen) shows its rows again.
 */
public final class ScreenRequestListener implements RequestListener {
    public final Object target;
    public final int kind;

    public ScreenRequestListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRequestCompleted(int requestCode) {
        // requestCode is not looked at: any completed request acts.
        switch (kind) {
            case 2: {
                LiveChatFragment fragment = (LiveChatFragment) target;
                VelroMexApplication app = VelroMexApplication.instance;
                ConversationInfo info = app.conversations.get(fragment.friendCode);
                // The chat is brought up to date off the main thread. An empty key is used when
                // there is no ConversationInfo.
                AppThreads.execute(new BackgroundTask(app.messageStore, info != null ? info.conversationKey : "", fragment.friendCode, 6));
                break;
            }
            case 4: {
                // the account settings screen shows its rows again (after a login)
                AccountSettingsFragment fragment = (AccountSettingsFragment) target;
                // Listeners can be told on the login worker thread, so the redraw is posted to the
                // fragment's handler.
                fragment.handler.post(fragment.refreshTask);
                break;
            }
        }
    }
}
