package com.velromex.velromex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.velromex.velromex.activity.AbstractWHActivity;

import unnamed.AppBroadcast;
import unnamed.InAppAlertManager;

/** Shows an in-app alert (the extra "appbroadcast") as a dialog; closing the dialog closes the activity. */
public class WHAlertDialogActivity extends AbstractWHActivity {
    public AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InAppAlertManager.getInstance().setAlertShowing(this, true);
        AppBroadcast alert = (AppBroadcast) getIntent().getSerializableExtra("appbroadcast");
        dialog = new AlertDialog.Builder(this)
                .setTitle(alert.getTitle())
                .setMessage(alert.getMessage())
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        finish();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        InAppAlertManager.getInstance().setAlertShowing(getApplicationContext(), false);
        super.onDestroy();
    }
}
