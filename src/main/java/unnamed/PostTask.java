package unnamed;

import com.velromex.velromex.VelroMexApplication;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app's small jobs, by kind: run off the main thread on the stored data (kind 1 deletes all the messages, of
 * all chats; 14 to 19 are the support screen's upkeep of the stored data), or, as a listener of the login hub
 * (RequestDispatcher), for the screen (target) that asked.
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
        VelroMexApplication app = VelroMexApplication.instance;
        MessageStore store = app.messageStore;
        switch (kind) {
            case 1: {
                // Friends are taken from the known conversations and from the stored messages, so
                // chats with no ConversationInfo are deleted too.
                HashSet<String> friends = new HashSet<String>(app.conversations.keySet());
                // The names are only gathered under the lock. deleteMessagesSync then runs outside
                // it, so the lock is never held during server calls.
                synchronized (store) {
                    for (ChatMessage message : store.messages) {
                        friends.add(message.senderFriendCode);
                        friends.add(message.recipientFriendCode);
                    }
                }
                // Needs a logged-in account here; my own code is never a chat partner.
                friends.remove(app.account.friendCode);
                // Messages without a sender or recipient add null.
                friends.remove(null);
                for (String friend : friends) {
                    ConversationInfo info = app.conversations.get(friend);
                    // With no ConversationInfo, the server is sent an empty key.
                    store.deleteMessagesSync(friend, info != null ? info.conversationKey : "");
                }
                // No refresh() here: deleteMessagesSync has already emptied the open chats.
                return;
            }
            case 14:
                // remove all chats
                synchronized (store) {
                    store.messages.clear();
                }
                break;
            case 16:
                // optimize and repair: drop the damaged messages (without sender or recipient), then defragment
                synchronized (store) {
                    for (Iterator<ChatMessage> i = store.messages.iterator(); i.hasNext(); ) {
                        ChatMessage message = i.next();
                        if (message.senderFriendCode == null || message.recipientFriendCode == null)
                            i.remove();
                    }
                }
                // fall through
            case 15:
                // Case 16 falls through, so a repair is always followed by a defragment.
                defragment(store, app.account != null ? app.account.friendCode : null);
                break;
            case 17:
                // mark all chats read
                synchronized (store) {
                    for (ChatMessage message : store.messages)
                        message.readStatus = ReadStatus.READ;
                }
                app.setNotificationCount(0);
                break;
            case 18:
                // clear the cache
                delete(app.getCacheDir().listFiles());
                // Cases 18 and 19 return before refresh() because no stored messages change.
                return;
            case 19:
                // purge the queued requests: the app's jobs that wait for a worker thread
                ((ThreadPoolExecutor) AppThreads.workerPool).getQueue().clear();
                return;
        }
        store.refresh();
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

    /** Stores each chat's messages together (by the friend that is not me), oldest first. */
    private static void defragment(MessageStore store, final String me) {
        synchronized (store) {
            Collections.sort(store.messages, new Comparator<ChatMessage>() {
                @Override
                public int compare(ChatMessage a, ChatMessage b) {
                    int chats = friend(a, me).compareTo(friend(b, me));
                    return chats != 0 ? chats : Long.compare(a.receivedTime, b.receivedTime);
                }
            });
            // Frees the list's spare capacity after the sort.
            store.messages.trimToSize();
        }
    }

    private static String friend(ChatMessage message, String me) {
        // With me "A", both A→B and B→A give "B". String.valueOf turns a null code into "null", so
        // compareTo never gets null. With me null, the sender is used.
        return String.valueOf(me != null && me.equals(message.senderFriendCode) ? message.recipientFriendCode : message.senderFriendCode);
    }

    /**
     * listFiles gives null for a plain file or an I/O error, which ends the recursion. A
     * directory's contents go first because a non-empty directory can't be deleted. The top folder
     * is kept.
     */
    private static void delete(File[] files) {
        if (files == null)
            return;
        for (File file : files) {
            delete(file.listFiles());
            if (!file.delete())
                Logger.warn("PostTask", "could not delete " + file);
        }
    }
}
