package unnamed;

import com.velromex.velromex.VelroMexApplication;

import java.util.HashSet;

/** The app's jobs on its stored data, off the main thread; kind 1 deletes all the messages, of all chats. */
public final class PostTask implements Runnable {
    public final int kind;

    public PostTask(int kind) {
        this.kind = kind;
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
}
