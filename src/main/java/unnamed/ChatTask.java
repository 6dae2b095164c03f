/*
 * Runs one of three chat-screen jobs, chosen by kind, for the friend in fragment.friendCode:
 * marking that friend's messages read locally and on the server, removing the "sF" listener, or
 * posting a photo permission request. Any Exception is caught and logged with the kind, so none
 * escapes run.
 */
package unnamed;

import com.velromex.velromex.VelroMexApplication;

import org.json.JSONObject;

/** The chat screen's jobs off the main thread, by kind: 0 marks the friend's messages read, 1 cleans up after the screen, 2 lets the friend send photos. */
public final class ChatTask implements Runnable {
    public final LiveChatFragment fragment;
    public final int kind;

    public ChatTask(LiveChatFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        VelroMexApplication app = VelroMexApplication.instance;
        try {
            // A kind other than 0, 1 or 2 matches no case, and the task does nothing.
            switch (kind) {
                case 0:
                    // The local store is marked first; if markAll throws, the catch skips the
                    // server post.
                    app.messageStore.markAll(fragment.friendCode, ReadStatus.READ);
                    app.apiClient.post("/chat/read", new JSONObject().put("friendCode", fragment.friendCode));
                    break;
                case 1:
                    SessionManager.getInstance().getRequestDispatcher().removeListener("sF");
                    break;
                case 2:
                    JSONObject reply = app.apiClient.post("/chat/permission", new JSONObject().put("friendCode", fragment.friendCode));
                    if (reply.has("error"))
                        Logger.warn("Chat", "photo permission: " + reply.getString("error"));
                    break;
            }
        } catch (Exception e) {
            Logger.warn("Chat", "chat task " + kind + ": " + e);
        }
    }
}
