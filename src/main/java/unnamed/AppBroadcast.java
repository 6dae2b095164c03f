package unnamed;

import java.io.Serializable;

/** An alert from the server, shown by WHAlertDialogActivity (its extra "appbroadcast"). */
public class AppBroadcast implements Serializable {
    public String id;
    public String title;
    public String message;
    public NotificationPolicy policy;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPolicy(NotificationPolicy policy) {
        this.policy = policy;
    }

    @Override
    public String toString() {
        return id + " " + title + ": " + message;
    }
}
