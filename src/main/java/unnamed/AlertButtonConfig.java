package unnamed;

import java.io.Serializable;

/** A button of an alert: its tag goes to WHAlertDialogActivity.callback when it is pressed. */
public class AlertButtonConfig implements Serializable {
    public int id;
    public String tag;
    public String text;
}
