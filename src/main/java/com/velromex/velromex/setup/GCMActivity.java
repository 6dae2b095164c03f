package com.velromex.velromex.setup;

import com.velromex.velromex.activity.AbstractWHActivity;

/** The push messages' setup screen; isActive() tells whether it is in front. */
public class GCMActivity extends AbstractWHActivity {
    private static boolean active;

    public static boolean isActive() {
        return active;
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }
}
