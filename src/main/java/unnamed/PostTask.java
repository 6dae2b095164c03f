package unnamed;

import com.velromex.velromex.VelroMexApplication;

import java.util.HashSet;

/**
 * The app's small jobs, by kind: run off the main thread on the stored data (kind 1 deletes all the messages, of
 * all chats), or, as a listener of the login hub (RequestDispatcher), for the screen (target) that asked.
 */
public final class PostTask implements Runnable, RequestListener {
    public final Object target;
    public final int kind;

    public PostTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public PostTask(int kind) {
        this(null, kind);
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                VelroMexApplication app = VelroMexApplication.instance;
                HashSet<String> friends = new HashSet<String>(app.conversations.keySet());
                synchronized (app.messageStore) {
                    for (ChatMessage message : app.messageStore.messages) {
                        friends.add(message.senderFriendCode);
                        friends.add(message.recipientFriendCode);
                    }
                }
                friends.remove(app.account.friendCode);
                friends.remove(null);
                for (String friend : friends) {
                    ConversationInfo info = app.conversations.get(friend);
                    app.messageStore.deleteMessagesSync(friend, info != null ? info.conversationKey : "");
                }
                break;
            }
        }
    }

    @Override
    public void onRequestCompleted(int requestCode) {
        switch (kind) {
            case 9: {
                // the login that the profile screen asked for (25) is done: it shows the account's profile
                if (requestCode == 25)
                    ((ProfileEditFragment) target).loadData();
                break;
            }
        }
    }
}
