package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageBroadcaster {
    public static final MessageBroadcaster INSTANCE = new MessageBroadcaster();

    /**
     * Copy-on-write lets handlers be added or removed while a broadcast walks a snapshot.
     */
    public CopyOnWriteArrayList handlers = new CopyOnWriteArrayList();

    // Broadcasts this Message to all registered message handlers.
    public static void broadcastMessage(Message message) {
        // Each handler gets its own copy, because a Message is recycled after handling and cannot
        // be queued twice.
        for (Handler handler : (CopyOnWriteArrayList<Handler>) INSTANCE.handlers) {
            // A handler on this thread runs before the broadcast returns; others run later on
            // their own looper.
            if (handler.getLooper().getThread() == Thread.currentThread()) {
                // If this is the handler thread, we can dispatch the message right away.
                handler.dispatchMessage(Message.obtain(message));
            } else {
                // Send a copy of the specified message to the (async) handler thread.
                handler.sendMessage(Message.obtain(message));
            }
        }
    }

    // Broadcasts a message to all registered message handlers.
    // Used for convenience for broadcasting messages without accompanying data (i.e. empty Message objects).
    public static void broadcastWhat(int what) {
        for (Handler handler : (CopyOnWriteArrayList<Handler>) INSTANCE.handlers) {
            if (handler.getLooper().getThread() == Thread.currentThread()) {
                // If this is the handler thread, we can dispatch the message right away.
                Message message = Message.obtain();
                message.what = what;
                handler.dispatchMessage(message);
            } else {
                // Send an empty message to the (async) handler thread.
                handler.sendEmptyMessage(what);
            }
        }
    }
}
