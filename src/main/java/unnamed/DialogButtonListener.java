package unnamed;

import android.app.Activity;

/** Answers the buttons of an alert that a screen showed through WHAlertDialogActivity. */
public interface DialogButtonListener {
    /** The button with this tag was pressed in the alert's activity; false when the tag is not this screen's. */
    boolean onDialogButtonClick(Activity activity, String tag);
}
