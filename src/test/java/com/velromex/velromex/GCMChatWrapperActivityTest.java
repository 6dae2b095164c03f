/*
 * Checks what GCMChatWrapperActivity does when it is launched from a chat notification while
 * MainActivity is stopped in the background. The tap helper sets up and stops MainActivity, starts
 * the wrapper with the given extras, and waits for it to request MainActivity. It then restarts
 * and resumes that same controller itself, and waits for the wrapper to finish. Logged in, the
 * sender's name and code reach MainActivity's title and live-chat arguments. Logged out, the saved
 * credentials are used to log in first, and the live-chat arguments are empty strings.
 */
package com.velromex.velromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.Account;

/** The chat notification's screen: the app is in the background (MainActivity stopped) when the user taps the notification. */
@RunWith(RobolectricTestRunner.class)
public class GCMChatWrapperActivityTest {
    @Rule
    public final Helpers.Server server = new Helpers.Server();
    private final VelroMexApplication app = VelroMexApplication.instance;

    /** Taps a notification with these extras; does the host's part when MainActivity is started, and returns it. */
    private MainActivity tap(Intent extras) throws Exception {
        // setup() runs the activity through resume, so pause and stop are needed to put it in the
        // background before the wrapper starts.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        GCMChatWrapperActivity wrapper = Robolectric.buildActivity(GCMChatWrapperActivity.class,
                extras.setClass(app, GCMChatWrapperActivity.class)).setup().get();
        Helpers.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.restart().resume();
        Helpers.waitFor(wrapper::isFinishing);
        return main.get();
    }

    @Test
    public void loggedInItOpensTheSendersLiveChat() throws Exception {
        app.account = new Account();
        MainActivity main = tap(new Intent().putExtra("liveChatName", "Ben").putExtra("liveChatFriendCode", "FC-BEN"));
        assertEquals("Ben", main.getTitle());
        assertEquals("FC-BEN", main.liveChatArgs.getString("friendCode"));
    }

    @Test
    public void loggedOutItLogsInWithTheSavedCredentialsFirst() throws Exception {
        app.settingsStore.insert("email", "anna@velromex.example");
        app.settingsStore.insert("password", "anna-pw");
        MainActivity main = tap(new Intent());
        assertEquals("FC-ANNA", app.account.getFriendCode());
        // No login button in MainActivity shows it did not fall back to the login screen after the
        // automatic login.
        assertNull(main.findViewById(R.id.loginButton));
        assertEquals("", main.liveChatArgs.getString("name"));
        assertEquals("", main.liveChatArgs.getString("friendCode"));
    }
}
