package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An alert that WHAlertDialogActivity shows (its extra "appbroadcast"): an alert from the server, or a question of
 * one of the app's screens, answered through its buttons.
 */
public class AlertDialogConfig implements Serializable {
    public String id;
    public String title;
    public String message;
    public NotificationPolicy policy;
    public boolean cancelable = true;
    public boolean closeOnTouchOutside = true;
    public int type;
    /** The button that only closes the alert; none when null. */
    public String negativeButtonText;
    /** The alert's other buttons; none means a plain OK. */
    public ArrayList<AlertButtonConfig> buttons;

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
