/*
 * A single walk-through that prints what it sees instead of asserting. It logs in through
 * MainActivity's form, gives the device a GPS fix and the app an incoming chat push, then drives
 * the settings screens as a user would: password change, location privacy, units and sound,
 * support actions and legal pages, and last a trip purchase. It uses the Screens helpers and
 * VelroMexStart's print and screenshot, writing PNGs under target. Each step waits with
 * Helpers.waitFor until the app or server reaches the expected state, because later steps read
 * what earlier ones stored.
 */
package com.velromex.velromex;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.SettingsListFragment;
import unnamed.TakeTripFragment;

/**
 * The settings screens' start (mvn -B test -Dtest=SettingsStart): launches MainActivity against the server stand-in,
 * logs in as Anna, opens the settings list and goes through its screens the way a user does; then opens the take-trip
 * screen (nothing in the app opens these two yet).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsStart {
    /**
     * Kept in a field so show, tap and answerAlert reach the activity launched in start.
     */
    private MainActivity activity;

    @Test
    public void start() throws Exception {
        // Created and started by hand rather than as a rule, so the test itself decides when the
        // server is up.
        Helpers.Server server = new Helpers.Server();
        server.before();
        VelroMexApplication app = VelroMexApplication.instance;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.emailEditText)).setText("anna@velromex.example");
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText("anna-pw");
        activity.findViewById(R.id.loginButton).performClick();
        // The login button leaving the view tree marks that the logged-in screen has replaced the
        // form.
        Helpers.waitFor(() -> activity.findViewById(R.id.loginButton) == null);
        System.out.println("Logged in as " + app.account.email);
        // A GPS fix with accuracy and the current time, passed to the shadow LocationManager,
        // gives locationHelper a position to report before any privacy setting changes it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.405);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        System.out.println("The device's GPS has a fix; the location that the app tells: " + app.locationHelper.getLatitude() + ", " + app.locationHelper.getLongitude());
        // One chat message arrives by push, so the store holds a message whose readStatus the
        // support screen's row 1 later turns READ.
        app.sendBroadcast(Helpers.push(Helpers.chat("text", "Hi Anna, coffee at five?")));
        Helpers.waitFor(() -> app.messageStore.messages.size() == 1);
        System.out.println("Ben's message came: " + app.messageStore.messages + " " + app.messageStore.messages.get(0).readStatus);

        activity.showFragment(new SettingsListFragment(), "SettingsListFragment");
        show("The settings list", "target/settings-list.png");

        // Row 2 opens My account; tapping its own row 2 opens the password dialog, filled below
        // with the old password and a matching new pair.
        tap(2, "My account");
        tap(2, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.oldPasswordEditText)).setText("anna-pw");
        ((EditText) dialog.findViewById(R.id.newPasswordEditText)).setText("anna-new");
        ((EditText) dialog.findViewById(R.id.confirmPasswordEditText)).setText("anna-new");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Helpers.waitFor(() -> !dialog.isShowing());
        // Prints the toast beside the server's password and the one kept in app.settings, to show
        // both took the new value.
        System.out.println("Changed: \"" + ShadowToast.getTextOfLatestToast() + "\"; the server's password is now "
                + server.stand.accounts.get("anna@velromex.example").password + ", the stored one " + app.settings.get("password"));
        Screens.back(activity);

        tap(6, "My location");
        // Option 5 of row 1 sets the privacy level and option 1 of row 3 a distance. The wait
        // holds until the server's hideDistance for Anna is 2000 m, showing that the choice
        // reached the server.
        Screens.select(activity, 1, 5);
        Screens.select(activity, 3, 1);
        Helpers.waitFor(() -> server.stand.accounts.get("anna@velromex.example").hideDistance == 2000);
        show("My location: \"Within 6 mi\" (the privacy level) and \"Within 1 mi\" chosen", "target/settings-location.png");
        System.out.println("The location that the app tells is now offset: " + app.locationHelper.getLatitude() + ", " + app.locationHelper.getLongitude()
                + "; the server hides Anna within " + server.stand.accounts.get("anna@velromex.example").hideDistance + " m");
        Screens.back(activity);

        // Option 1 of row 0 switches units. Row 4 then opens Sounds, where one click toggles
        // incomingMesssagesSound, and two backs return to the settings list.
        tap(7, "Settings");
        Screens.select(activity, 0, 1);
        System.out.println("Units chosen: " + app.settings.get("units"));
        tap(4, "Sounds");
        activity.findViewById(R.id.incomingMessagesCheckBox).performClick();
        show("Sounds, after a tap on the check box (incomingMesssagesSound " + app.settings.get("incomingMesssagesSound") + ")", null);
        Screens.back(activity);
        Screens.back(activity);

        tap(8, "Help & troubleshooting");
        VelroMexStart.screenshot(activity, "target/settings-support.png");
        // Support row 1 leads to an alert; once it is answered, the stored message becomes READ.
        // Row 2 opens the FAQ page, and row 3 the ticket dialog.
        tap(1, null);
        answerAlert();
        Helpers.waitFor(() -> app.messageStore.messages.get(0).readStatus == unnamed.ReadStatus.READ);
        System.out.println("Messages: " + app.messageStore.messages + " " + app.messageStore.messages.get(0).readStatus);
        tap(2, null);
        WebView page = activity.findViewById(R.id.webView);
        System.out.println("The FAQ page: " + shadowOf(page).getLastLoadedUrl() + " with " + shadowOf(page).getLastAdditionalHttpHeaders());
        Screens.back(activity);
        tap(3, null);
        // Only the description is typed; the sender field is printed as the dialog fills it.
        AlertDialog ticket = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ticket.findViewById(R.id.zendeskDescription)).setText("The map does not load.");
        System.out.println("Support ticket from " + ((EditText) ticket.findViewById(R.id.zendeskMailFrom)).getText());
        ticket.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Helpers.waitFor(() -> !ticket.isShowing());
        System.out.println("\"" + ShadowToast.getTextOfLatestToast() + "\"; the server's tickets: " + server.stand.tickets);
        Helpers.printMenu(activity);
        Helpers.pressMenu(activity, R.id.menu_manage_chats);
        // Manage chats opens a list dialog; picking item 0 leads to every stored message being
        // removed, as the wait shows.
        AlertDialog chats = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("Manage chats: " + chats.getListView().getAdapter().getItem(0) + ", " + chats.getListView().getAdapter().getItem(1)
                + ": the user picks " + chats.getListView().getAdapter().getItem(0));
        chats.getListView().performItemClick(null, 0, 0);
        Helpers.waitFor(() -> app.messageStore.messages.isEmpty());
        System.out.println("Messages: " + app.messageStore.messages);
        // A file created in the cache dir gives manage-cache something to delete, and the wait
        // holds until it is gone.
        File cached = new File(app.getCacheDir(), "page.html");
        System.out.println("Cached file written: " + cached.createNewFile());
        Helpers.pressMenu(activity, R.id.menu_manage_cache);
        answerAlert();
        Helpers.waitFor(() -> !cached.exists());
        System.out.println("Cached file left: " + cached.exists());
        Screens.back(activity);

        // About, then Legal information, then its row 1 (the EULA page); the three backs return to
        // the settings list.
        tap(9, "About");
        tap(1, "Legal information");
        tap(1, null);
        page = activity.findViewById(R.id.webView);
        System.out.println("The EULA page: " + shadowOf(page).getLastLoadedUrl());
        Screens.back(activity);
        Screens.back(activity);
        Screens.back(activity);

        // The take-trip screen is opened directly, with the coordinates in its tripCoordinate
        // argument; row 1 buys the trip and its alert is answered.
        TakeTripFragment trip = new TakeTripFragment();
        Bundle args = new Bundle();
        args.putDoubleArray("tripCoordinate", new double[] {48.8566, 2.3522});
        trip.setArguments(args);
        activity.showFragment(trip, "TakeTripFragment");
        show("Take a trip to Paris", "target/settings-trip.png");
        tap(1, null);
        answerAlert();
    }

    /**
     * Runs the main looper first, so the printed tree and the screenshot show the screen after
     * pending work. A null png prints without a screenshot.
     */
    private void show(String what, String png) throws Exception {
        Screens.idle();
        VelroMexStart.print(what, activity);
        if (png != null)
            VelroMexStart.screenshot(activity, png);
    }

    /** Taps the row of the list on the screen; shows the screen that it opens, if it has a name. */
    private void tap(int row, String opens) throws Exception {
        Screens.tap(activity, row);
        if (opens != null)
            show(opens, null);
    }

    /**
     * Prints the alert's message and button text that Screens.answerAlert returns after pressing
     * the positive button.
     */
    private void answerAlert() {
        System.out.println("Alert: \"" + Screens.answerAlert(activity) + "\": the user presses its button");
    }
}
