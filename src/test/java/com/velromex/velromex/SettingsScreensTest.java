/*
 * Robolectric tests that launch MainActivity through the Screens helpers and check the settings
 * screens by tapping rows, choosing spinner options and answering alerts. Each test begins with
 * Screens.launch, so any login happens before a screen is shown. Assertions then read the shared
 * VelroMexApplication instance (settings, account, points, location state) to see what each screen
 * changed. The tests address rows by fixed positions, so reordering the rows of a screen's list
 * changes what they tap.
 */
package com.velromex.velromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AboutFragment;
import unnamed.AccountSettingsFragment;
import unnamed.IncomingSoundSettingsFragment;
import unnamed.LocationFragment;
import unnamed.MainSettingsFragment;
import unnamed.SettingsListFragment;
import unnamed.SupportFragment;
import unnamed.TakeTripFragment;

/** The settings list and the screens that SettingsAdapter shows: about, legal, settings, sounds, take trip. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    @Rule
    public final Helpers.Server server = new Helpers.Server();
    /**
     * The application singleton that MainActivity also uses, so values that the screens store can
     * be read here directly.
     */
    private final VelroMexApplication app = VelroMexApplication.instance;

    @Test
    public void settingsListRowsOpenTheirScreens() {
        MainActivity activity = Screens.launch(true);
        Screens.show(activity, new SettingsListFragment());
        assertEquals("FC-ANNA", ((TextView) activity.findViewById(R.id.my_friend_code)).getText().toString());
        // Row positions and the screen class each row should open are paired by index (row 2 opens
        // AccountSettingsFragment, row 6 LocationFragment, and so on), so the two arrays must stay
        // the same length.
        int[] rows = {2, 6, 7, 8, 9};
        Class<?>[] screens = {AccountSettingsFragment.class, LocationFragment.class, MainSettingsFragment.class, SupportFragment.class, AboutFragment.class};
        for (int i = 0; i < rows.length; i++) {
            Screens.tap(activity, rows[i]);
            assertEquals(screens[i], Screens.shown(activity).getClass());
            // Going back after each tap returns to the settings list, so the next position again
            // refers to that list's rows.
            Screens.back(activity);
        }

        // Clearing the account before launching a second activity without login gives the
        // logged-out case.
        app.account = null;
        MainActivity loggedOut = Screens.launch(false);
        Screens.show(loggedOut, new SettingsListFragment());
        // Logged out, the friend-code wrapper is hidden, and a tap on row 6 leaves the settings
        // list shown instead of opening the location screen.
        assertEquals(View.GONE, loggedOut.findViewById(R.id.textWrapper).getVisibility());
        Screens.tap(loggedOut, 6);
        assertEquals(SettingsListFragment.class, Screens.shown(loggedOut).getClass());
    }

    @Test
    public void aboutShowsTheVersionAndTheLegalPagesWithTheDeviceHeaders() {
        MainActivity activity = Screens.launch(true);
        Screens.show(activity, new AboutFragment());
        // Row 0 shows the version; tapping row 1 opens the legal list, whose row 2 is the privacy
        // policy.
        assertEquals("Version 1.0", Screens.text(activity, 0));
        Screens.tap(activity, 1);
        assertEquals("Privacy policy", Screens.text(activity, 2));
        Screens.tap(activity, 2);
        WebView page = activity.findViewById(R.id.webView);
        // The page URL is the serverUrl setting plus /legal/privacy, and the load carries the
        // friend code, device id, app version and user agent headers asserted below.
        assertEquals(app.settings.get("serverUrl") + "/legal/privacy", shadowOf(page).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(page).getLastAdditionalHttpHeaders();
        assertEquals("FC-ANNA", headers.get("FriendCode"));
        assertEquals(app.deviceId, headers.get("DeviceID"));
        assertEquals("1", headers.get("WH-AppVersion"));
        assertEquals("VelroMexAndroidApp/1.0 (Android 15)", headers.get("User-Agent"));
    }

    @Test
    public void unitsAndTheIncomingMessageSoundAreKept() {
        MainActivity activity = Screens.launch(true);
        Screens.show(activity, new MainSettingsFragment());
        // Miles is the starting unit; choosing option 1 stores Kilometers in app.settings.
        assertEquals("Miles", Screens.spinner(activity, 0).getSelectedItem().toString());
        Screens.select(activity, 0, 1);
        assertEquals("Kilometers", app.settings.get("units"));
        Screens.show(activity, new LocationFragment());
        // With units now in kilometres, option 1 of the location screen's spinner at row 3 reads
        // Within 2 km.
        assertEquals("Within 2 km", Screens.spinner(activity, 3).getItemAtPosition(1));
        Screens.back(activity);

        // Back returned to MainSettingsFragment, so row 4 opens the sound screen.
        Screens.tap(activity, 4);
        CheckBox sound = activity.findViewById(R.id.incomingMessagesCheckBox);
        assertTrue(sound.isChecked());
        // The key is spelled incomingMesssagesSound, with three s, and the value 1 matches the box
        // starting checked.
        assertEquals("1", app.settings.get("incomingMesssagesSound"));
        sound.performClick();
        // One click is checked three ways: the persisted store, the static reader, and the box
        // after the screen is reopened.
        assertEquals("0", app.settingsStore.loadValues().get("incomingMesssagesSound"));
        assertFalse(IncomingSoundSettingsFragment.readIncomingSoundSetting());
        Screens.back(activity);
        Screens.tap(activity, 4);
        assertFalse(((CheckBox) activity.findViewById(R.id.incomingMessagesCheckBox)).isChecked());
    }

    @Test
    public void aTripNeedsItsPointsAndIsCancelledOnTheLocationScreen() throws Exception {
        MainActivity activity = Screens.launch(true);
        TakeTripFragment trip = new TakeTripFragment();
        Bundle args = new Bundle();
        args.putDoubleArray("tripCoordinate", new double[] {48.85, 2.35});
        trip.setArguments(args);
        Screens.show(activity, trip);
        // Row 1 buys the trip; with the starting balance, the screen answers with the
        // not-enough-points alert and leaves locationState empty.
        Screens.tap(activity, 1);
        assertEquals("You don't have enough points for this trip. [OK]", Screens.answerAlert(activity));
        assertTrue(app.locationState.isEmpty());

        // With 150 points the purchase succeeds and costs 100, leaving the 50 asserted below.
        app.pointsAccount.balance = 150;
        Screens.tap(activity, 1);
        assertEquals("Enjoy your trip! [OK]", Screens.answerAlert(activity));
        assertEquals(50, app.pointsAccount.balance);
        Screens.show(activity, new LocationFragment());
        // After the purchase, row 6 of the location screen becomes a cancel row with the trip
        // coordinates. Tapping it restores the chooser text and empties locationState again.
        assertTrue(Screens.text(activity, 6).startsWith("Cancel the trip\n(48.85, 2.35)"));
        Screens.tap(activity, 6);
        assertEquals("Choose a trip location", Screens.text(activity, 6));
        assertTrue(app.locationState.isEmpty());
    }
}
