package com.velromex.velromex.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;
import com.velromex.velromex.WHAlertDialogActivity;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.AlertDialogConfig;
import unnamed.AppThreads;
import unnamed.ResumeTask;

/** The base of VelroMex's activities: it tells the application which of them are started. */
public abstract class AbstractWHActivity extends FragmentActivity {
    /** Cleared by a fragment that shows none of the activity's menu items. */
    public boolean menuEnabled = true;
    /** The menu items that the shown screen wants (the options menu is the host's). */
    public boolean showEditMenu, showSaveMenu, showExtraMenu, showOverflowMenu;
    /** The screens that are resumed. */
    public final Collection<Fragment> activeFragments = new ArrayList<Fragment>();

    @Override
    protected void onStart() {
        super.onStart();
        // On a switch between activities, the new one's onStart runs before the old one's onStop,
        // so the count does not touch zero in between.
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

    /** Has the profile screens show the account's profile again; fromServer loads it from the server first. */
    public void reloadProfile(boolean fromServer) {
        if (fromServer)
            VelroMexApplication.instance.account.saveRequest = null;
        AppThreads.execute(new ResumeTask(20));
    }

    /** Shows the action bar's "up" arrow, which goes back to the screen before. */
    public void setHomeAsUpEnabled(boolean enabled) {
        // Null when the theme has no action bar; then nothing is shown.
        if (getActionBar() != null)
            getActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    /** The menu is made again: the shown screens' onCreateOptionsMenu, which run after this, may clear menuEnabled. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menuEnabled = true;
        return super.onCreateOptionsMenu(menu);
    }

    /** Before the menu shows: the host's items that the shown screen wants (Edit, Save), unless it cleared menuEnabled. */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Removed first, so repeated prepares do not add duplicates and a cleared flag hides the
        // item.
        menu.removeItem(R.id.menu_edit);
        menu.removeItem(R.id.menu_save);
        if (menuEnabled && showEditMenu)
            menu.add(Menu.NONE, R.id.menu_edit, Menu.NONE, R.string.edit_button_label);
        if (menuEnabled && showSaveMenu)
            menu.add(Menu.NONE, R.id.menu_save, Menu.NONE, R.string.save_button_label);
        return super.onPrepareOptionsMenu(menu);
    }

    /** Up goes back, unless the activity or its screen has used it. */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The activity or its screens handle the item first; only an unhandled "up" falls through
        // to Back.
        if (super.onMenuItemSelected(featureId, item))
            return true;
        if (item.getItemId() != android.R.id.home)
            return false;
        onBackPressed();
        return true;
    }
}
