package unnamed;

import com.velromex.velromex.VelroMexApplication;

import java.util.TimerTask;

import org.json.JSONObject;

/** The chat screen's jobs for its events, by kind. */
public final class DeferredTask implements Runnable {
    /** The user's typing is told to the friend at most once in this time (ms): the friend's screen shows it that long. */
    public static final long TYPING_INTERVAL = 2000L;

    public final LiveChatFragment fragment;
    public final int kind;

    public DeferredTask(LiveChatFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // on the CHAT_TYPING thread: tell the friend that the user types, at most once an interval
                if (fragment.hasPendingTyping)
                    break;
                // Set before the request, so even a failed request holds off the next one for the
                // whole interval.
                fragment.hasPendingTyping = true;
                try {
                    VelroMexApplication.instance.apiClient.post("/chat/typing", new JSONObject().put("to", fragment.friendCode));
                } catch (Exception e) {
                    Logger.warn("Chat", "typing: " + e);
                }
                // The mark clears on the shared timer after TYPING_INTERVAL: typing every 500 ms
                // sends at most one request each 2000 ms.
                AppThreads.timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        fragment.hasPendingTyping = false;
                    }
                }, TYPING_INTERVAL);
                break;
            case 4:
                // the unread counts changed: show the messages again
                if (fragment.getView() != null)
                    fragment.messageAdapter.notifyDataSetChanged();
                break;
        }
    }
}
