package com.velromex.velromex.activity;

import androidx.fragment.app.FragmentActivity;

import com.velromex.velromex.VelroMexApplication;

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
}
