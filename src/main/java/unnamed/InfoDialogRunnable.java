/*
 * When run, shows an alert dialog with the given message, titled Error or Info. The buttons are
 * either a single Dismiss button or a Learn More and Dismiss pair. The builder comes from zzs.zzL
 * for the stored context, and Learn More clicks go to LearnMoreListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.internal.util.zzay;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzv;

import java.util.Objects;

public final class InfoDialogRunnable implements Runnable {
    public final Context context;
    public final String message;
    public final boolean isError;
    public final boolean dismissOnly;

    public InfoDialogRunnable(zzay owner, Context context, String message, boolean isError, boolean dismissOnly) {
        this.context = context;
        this.message = message;
        this.isError = isError;
        this.dismissOnly = dismissOnly;
        // The owner is only checked for null and is not kept.
        Objects.requireNonNull(owner);
    }

    @Override
    public final void run() {
        zzv.zzr();
        Context context = this.context;
        AlertDialog.Builder builder = zzs.zzL(context);
        builder.setMessage(message);
        if (isError) {
            builder.setTitle("Error");
        } else {
            builder.setTitle("Info");
        }
        // With dismissOnly, Dismiss is a neutral button; otherwise Learn More is positive and
        // Dismiss is negative.
        if (dismissOnly) {
            builder.setNeutralButton("Dismiss", null);
        } else {
            builder.setPositiveButton("Learn More", new LearnMoreListener(this, context));
            builder.setNegativeButton("Dismiss", null);
        }
        builder.create().show();
    }
}
