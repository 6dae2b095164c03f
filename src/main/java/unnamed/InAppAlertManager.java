package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velromex.velromex.WHAlertDialogActivity;

/** Shows one in-app alert at a time: an alert that comes while another is showing waits until that one closes. */
public final class InAppAlertManager {
    private static final InAppAlertManager instance = new InAppAlertManager();

    private boolean alertShowing;
    private Bundle pendingAlert;

    public static InAppAlertManager getInstance() {
        return instance;
    }

    public synchronized boolean canShowAlert() {
        return !alertShowing;
    }

    public synchronized void setPendingAlert(Bundle alert) {
        pendingAlert = alert;
    }

    /** WHAlertDialogActivity opened (showing true) or closed; on closing, the pending alert is shown. */
    public synchronized void setAlertShowing(Context context, boolean showing) {
        alertShowing = showing;
        if (!showing && pendingAlert != null) {
            Intent intent = new Intent(context, WHAlertDialogActivity.class);
            intent.putExtras(pendingAlert);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingAlert = null;
            context.startActivity(intent);
        }
    }
}
