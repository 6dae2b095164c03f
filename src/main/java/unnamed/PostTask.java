package unnamed;

import com.velromex.velromex.VelroMexApplication;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.ThreadPoolExecutor;

/** The app's jobs, by kind: the support screen's upkeep of the stored data (14 to 19). */
public final class PostTask implements Runnable {
    public final int kind;

    public PostTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        VelroMexApplication app = VelroMexApplication.instance;
        MessageStore store = app.messageStore;
        switch (kind) {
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
                return;
            case 19:
                // purge the queued requests: the app's jobs that wait for a worker thread
                ((ThreadPoolExecutor) TaskRunner2.workerPool).getQueue().clear();
                return;
        }
        store.refresh();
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
            store.messages.trimToSize();
        }
    }

    private static String friend(ChatMessage message, String me) {
        return String.valueOf(me != null && me.equals(message.senderFriendCode) ? message.recipientFriendCode : message.senderFriendCode);
    }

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
