/*
 * Starts MainActivity with and without an account and drives the login form against the server
 * rule. login fills email and password, brings the auto-login box to the wanted state and presses
 * the button; reason reads the failure text. The tests cover which credentials settings keep, each
 * failure message, a login that finishes after the activity is destroyed, and password recovery by
 * mail.
 */
package com.velromex.velromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.Account;
import unnamed.LoginFragment;

/** The start (MainActivity) and the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    @Rule
    public final Helpers.Server server = new Helpers.Server();
    private final VelroMexApplication app = VelroMexApplication.instance;

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void login(MainActivity activity, String email, String password, boolean autoLogin) {
        ((EditText) activity.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText(password);
        CheckBox autoLoginBox = activity.findViewById(R.id.autoLoginCheckBox);
        // A click toggles the box, so it is clicked only when its state differs from the one
        // wanted.
        if (autoLoginBox.isChecked() != autoLogin)
            autoLoginBox.performClick();
        activity.findViewById(R.id.loginButton).performClick();
    }

    private static String reason(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.authFailedReason)).getText().toString();
    }

    @Test
    public void launchShowsTheLoginScreenWhileNobodyIsLoggedIn() {
        MainActivity activity = launch();
        assertNotNull(activity.findViewById(R.id.loginButton));
        assertEquals("Log in", activity.getTitle());
        app.account = new Account();
        // With an account set, the app starts without the login screen.
        assertNull(launch().findViewById(R.id.loginButton));
    }

    @Test
    public void loginKeepsTheCredentialsOnlyWithAutoLogin() throws Exception {
        MainActivity activity = launch();
        login(activity, "anna@velromex.example", "anna-pw", true);
        Helpers.waitFor(() -> activity.findViewById(R.id.loginButton) == null);
        assertEquals("FC-ANNA", app.account.getFriendCode());
        assertEquals("1", app.settings.get("autologin"));
        // With auto-login the password is saved in the settings store.
        assertEquals("anna-pw", app.settingsStore.loadValues().get("password"));

        // Clearing the account makes the next launch show the login screen, with the saved email
        // and box restored.
        app.account = null;
        MainActivity next = launch();
        assertEquals("anna@velromex.example", ((EditText) next.findViewById(R.id.emailEditText)).getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.autoLoginCheckBox)).isChecked());
        login(next, "ben@velromex.example", "ben-pw", false);
        Helpers.waitFor(() -> next.findViewById(R.id.loginButton) == null);
        assertEquals("FC-BEN", app.account.getFriendCode());
        // Logging in without auto-login stores 0 and empties the saved email and password.
        assertEquals("0", app.settings.get("autologin"));
        assertEquals("", app.settings.get("email"));
        assertEquals("", app.settings.get("password"));
    }

    @Test
    public void failedLoginShowsItsReason() throws Exception {
        MainActivity activity = launch();
        login(activity, "anna", "anna-pw", false);
        // The first two checks are asserted right after the click with no wait, so they are
        // decided in the form itself; the wrong password is answered by the server.
        assertEquals("Please enter a valid e-mail address.", reason(activity));
        login(activity, "anna@velromex.example", "", false);
        assertEquals("Please enter your password.", reason(activity));
        login(activity, "anna@velromex.example", "wrong", false);
        Helpers.waitFor(() -> reason(activity).equals("Wrong password."));
        // With the server stopped, the login fails with the connection message.
        server.stand.stop();
        login(activity, "anna@velromex.example", "anna-pw", false);
        Helpers.waitFor(() -> reason(activity).equals("Login failed. Please check your connection."));
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A local HTTP server answers every request with 502 and no body, which shows the same
        // connection message.
        gateway.createContext("/", exchange -> { exchange.sendResponseHeaders(502, -1); exchange.close(); });
        gateway.start();
        app.settingsStore.update("serverUrl", "http://" + gateway.getAddress().getHostString() + ":" + gateway.getAddress().getPort());
        login(activity, "anna@velromex.example", "anna-pw", false);
        Helpers.waitFor(() -> reason(activity).equals("Login failed. Please check your connection."));
        gateway.stop(0);
        assertNull(app.account);
        // No account is set and no password is kept after all the failures.
        assertFalse(app.settings.containsKey("password"));
    }

    @Test
    public void aLoginThatEndsAfterTheUserLeftTheScreenOnlyLogsIn() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LoginFragment fragment = (LoginFragment) main.get().getSupportFragmentManager().findFragmentByTag("LoginFragment");
        login(main.get(), "anna@velromex.example", "anna-pw", false);
        // Back during the login finishes the activity, which is then destroyed.
        main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.get().isFinishing());
        main.pause().stop().destroy();
        // The fragment reference taken before keeps isLoginInProgress readable, and the login
        // still sets the account.
        Helpers.waitFor(() -> !fragment.isLoginInProgress);
        assertEquals("FC-ANNA", app.account.getFriendCode());
    }

    @Test
    public void recoverPasswordHasTheServerMailANewOne() throws Exception {
        MainActivity activity = launch();
        ((EditText) activity.findViewById(R.id.emailEditText)).setText("carl@velromex.example");
        activity.findViewById(R.id.recoverPasswordButton).performClick();
        // An unknown email gets a message naming it.
        Helpers.waitFor(() -> reason(activity).equals("There is no account for carl@velromex.example."));
        ((EditText) activity.findViewById(R.id.emailEditText)).setText("anna@velromex.example");
        activity.findViewById(R.id.recoverPasswordButton).performClick();
        Helpers.waitFor(() -> reason(activity).equals("A new password was sent to anna@velromex.example."));
        // Exactly one mail is recorded, prefixed with the address it went to.
        assertEquals(1, server.stand.mails.size());
        assertTrue(server.stand.mails.get(0).startsWith("anna@velromex.example: "));
    }
}
