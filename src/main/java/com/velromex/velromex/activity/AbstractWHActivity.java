package com.velromex.velromex.activity;

import android.content.Intent;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.velromex.velromex.VelroMexApplication;
import com.velromex.velromex.WHAlertDialogActivity;

import unnamed.AlertDialogConfig;

/** The base of VelroMex's activities: it tells the application which of them are started. */
public abstract class AbstractWHActivity extends FragmentActivity {
    /** Cleared by a fragment that shows none of the activity's menu items. */
    public boolean menuEnabled = true;

    @Override
    protected void onStart() {
        super.onStart();
        VelroMexApplication.instance.startedActivities++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        VelroMexApplication.instance.startedActivities--;
    }

    /** Shows the alert in WHAlertDialogActivity; its button goes to WHAlertDialogActivity.callback. */
    public void showAlertDialog(AlertDialogConfig config) {
        startActivity(new Intent(this, WHAlertDialogActivity.class).putExtra("appbroadcast", config));
    }

    /** Shows the action bar's "up" arrow, which goes back to the screen before. */
    public void setHomeAsUpEnabled(boolean enabled) {
        if (getActionBar() != null)
            getActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home)
            return super.onOptionsItemSelected(item);
        onBackPressed();
        return true;
    }
}
