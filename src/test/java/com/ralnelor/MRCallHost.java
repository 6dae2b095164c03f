package com.ralnelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.doubango.ngn.NgnSipStack;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.App;

/**
 * The Android host's part for MRCall under Robolectric: the SIP account in the registrar and in the app's settings,
 * the service that the app binds, the activities that the app starts, and time passing on the main thread.
 */
final class MRCallHost {

    private MRCallHost() {
    }

    /** The registrar knows alice@localhost; the app's settings hold alice's account with the given password. */
    static void setAccount(String password) {
        // The registrar always holds "secret", so any other password given here makes sign-in
        // fail.
        NgnSipStack.setAccount("localhost", "alice", "secret");
        RuntimeEnvironment.getApplication().getSharedPreferences(App.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString("server", "localhost").putString("user", "alice").putString("password", password).commit();
    }

    /** Lets the app's start run: Android binds VideoCallService, and the app signs in. */
    static VideoCallService bindService() {
        // Runs the work posted to the main looper, so the binding and the sign-in are done before
        // the service is read.
        idle();
        return App.getInstance().getSessions();
    }

    /** Launches the activity that the app started last, which must be of the given class. */
    static <T extends Activity> ActivityController<T> launch(Class<T> screen) {
        // This takes the next intent from the queue of started activities, so each launch uses up
        // one start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName()))
            throw new AssertionError("started " + intent + ", not " + screen.getSimpleName());
        // setup runs create, start and resume with the app's own intent, extras included.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets real time pass (the screens' timers and background tasks), then runs what it posted. */
    static void waitMs(long ms) throws InterruptedException {
        // The screens' timers use real time, so the thread sleeps first. idle then runs what they
        // posted.
        Thread.sleep(ms);
        idle();
    }
}
