/*
 * Turns the AlertDialogConfig in the intent into a platform AlertDialog, and ties the dialog's
 * life to the activity's: dismissing the dialog finishes the activity, and destroying the activity
 * dismisses the dialog. The alert manager is marked as showing an alert on create, and the mark is
 * cleared on destroy. Only the first configured button is wired, to the callback read at creation.
 */
package com.velromex.velromex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velromex.velromex.activity.AbstractWHActivity;

import unnamed.AlertButtonConfig;
import unnamed.AlertDialogConfig;
import unnamed.InAppAlertManager;
import unnamed.DialogButtonListener;

/**
 * Shows an alert (the extra "appbroadcast") as a dialog; the alert's button goes to the callback. Closing the
 * dialog closes the activity.
 */
public class WHAlertDialogActivity extends AbstractWHActivity {
    /** Who answers the buttons of the alert that is shown next. */
    public static DialogButtonListener callback;

    public AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InAppAlertManager.getInstance().setAlertShowing(this, true);
        // The intent must carry the config under "appbroadcast"; the builder reads it at once.
        AlertDialogConfig alert = (AlertDialogConfig) getIntent().getSerializableExtra("appbroadcast");
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(alert.getTitle())
                .setMessage(alert.getMessage())
                .setCancelable(alert.cancelable)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        // A button, back or a touch outside ends the activity too; the check skips
                        // a second finish when the activity is already finishing.
                        if (!isFinishing())
                            finish();
                    }
                });
        // With no configured buttons the dialog gets a plain OK that only closes it, and the
        // dismiss listener then finishes the activity.
        if (alert.buttons == null || alert.buttons.isEmpty()) {
            builder.setPositiveButton(android.R.string.ok, null);
        } else {
            final AlertButtonConfig button = alert.buttons.get(0);
            // The static callback is read once here, so a later change to
            // WHAlertDialogActivity.callback does not reach this dialog's button.
            final DialogButtonListener answer = callback;
            builder.setPositiveButton(button.text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (answer != null)
                        answer.onDialogButtonClick(WHAlertDialogActivity.this, button.tag);
                }
            });
        }
        if (alert.negativeButtonText != null)
            builder.setNegativeButton(alert.negativeButtonText, null);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(alert.closeOnTouchOutside);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed first, so that dismissing here does not call finish from inside
        // onDestroy.
        dialog.setOnDismissListener(null);
        dialog.dismiss();
        InAppAlertManager.getInstance().setAlertShowing(getApplicationContext(), false);
        super.onDestroy();
    }
}
