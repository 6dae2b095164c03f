/*
 * Drives VideoCallService under Robolectric through a start helper that stores an account
 * password, binds the service and records each sign-in callback in a list. Each test waits with
 * MRCallHost.idle() and then checks two things: the SIP stack's registration flag and the exact
 * order of recorded callbacks. One test also checks the crash-reporting setup. It checks the toast
 * mode, the toast text resource and the default uncaught-exception handler, and that a silent
 * report starts the report sender service.
 */
package com.ralnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.ReportingInteractionMode;
import org.doubango.ngn.NgnSipStack;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.App;

/** MRCall's start (ACRA, the service bound, sign-in) and VideoCallService's sign-in rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MRCallApplication.class)
public class VideoCallServiceTest {

    /**
     * Callback names in arrival order. JUnit makes a new instance for each test method, so every
     * test starts with an empty list and can compare against an exact list.
     */
    private final List<String> heard = new ArrayList<>();

    private VideoCallService start(String password) {
        MRCallHost.setAccount(password);
        VideoCallService service = MRCallHost.bindService();
        service.setListener(new VideoCallService.SignInListener() {
            @Override
            public void onSignedIn() {
                heard.add("signed in");
            }

            @Override
            public void onSignInFailed() {
                heard.add("failed");
            }
        });
        return service;
    }

    @Test
    public void startReportsCrashesByToastAndSignsIn() {
        start("secret");

        assertTrue(NgnSipStack.isRegistered());
        assertEquals(ReportingInteractionMode.TOAST, ACRA.getConfig().mode());
        assertEquals(R.string.app_crashed, ACRA.getConfig().resToastText());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("test"));
        List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        // Only the most recently started service is checked, since that start follows the silent
        // report; earlier entries in the list are ignored.
        assertEquals("org.acra.sender.SenderService", started.get(started.size() - 1).getComponent().getClassName());
    }

    @Test
    public void signInFailsForAnotherAccountAndTriesAgainWhenTheNetworkComesBack() {
        // With the password "wrong", register() fails and exactly one "failed" callback is
        // recorded.
        VideoCallService service = start("wrong");
        service.register();
        MRCallHost.idle();
        assertFalse(NgnSipStack.isRegistered());
        assertEquals(List.of("failed"), heard);

        // The correct password is set before the connectivity broadcast. The retry that follows a
        // connected Wi-Fi network then signs in, and "signed in" is appended after the earlier
        // failure.
        MRCallHost.setAccount("secret");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MRCallHost.idle();
        assertTrue(NgnSipStack.isRegistered());
        assertEquals(List.of("failed", "signed in"), heard);
    }

    @Test
    public void signsInAgainAfterASignOutUnlessInACallOrSigningIn() {
        VideoCallService service = start("secret");
        // After a sign-out while no call is up, the stack is registered again and one sign-in
        // callback has been recorded since start.
        service.getSignaling().signOut();
        MRCallHost.idle();
        assertTrue(NgnSipStack.isRegistered());
        assertEquals(List.of("signed in"), heard);

        // An explicit reconnect() adds a second "signed in" entry.
        service.reconnect();
        MRCallHost.idle();
        assertEquals(List.of("signed in", "signed in"), heard);

        // Once a call is placed, App reports busy. A sign-out during the call is then not followed
        // by a new sign-in, so the stack stays unregistered.
        NgnSipStack.call("sip:bob@localhost", false);
        MRCallHost.idle();
        assertTrue(App.getInstance().isBusy());
        service.getSignaling().signOut();
        MRCallHost.idle();
        assertFalse(NgnSipStack.isRegistered());
    }
}
