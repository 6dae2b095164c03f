/*
 * Checks the location screen and OldLocationHelper. The first test simulates a GPS fix, opens
 * LocationFragment through the Screens helpers and picks spinner entries. The spinner at index 3
 * sets hidePosition and the server account's hideDistance: entry 3 gives 10000 and entry 0 gives
 * 0. The spinner at index 1 sets accuracyPosition, after which the helper returns its fuzzed
 * coordinates. The second test feeds fixes directly to a new helper and checks which one it keeps.
 */
package com.velromex.velromex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.velromex.velromex.location.OldLocationHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.LocationFragment;

/** The location screen's choices, and how OldLocationHelper (which the app creates) keeps the better fix. */
@RunWith(RobolectricTestRunner.class)
public class LocationSettingsTest {
    @Rule
    public final Helpers.Server server = new Helpers.Server();
    private final VelroMexApplication app = VelroMexApplication.instance;

    /**
     * Longitude is always 13.4, so the latitude tells which fix the helper kept.
     */
    private static Location fix(String provider, double latitude, long time, float accuracy) {
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(13.4);
        fix.setTime(time);
        fix.setAccuracy(accuracy);
        return fix;
    }

    @Test
    public void hideDistanceGoesToTheServerAndThePrivacyLevelOffsetsTheLocation() throws Exception {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix(LocationManager.GPS_PROVIDER, 52.5, System.currentTimeMillis(), 10));
        assertEquals(52.5, app.getLatitude(), 0);
        MainActivity activity = Screens.launch(true);
        Screens.show(activity, new LocationFragment());
        Screens.select(activity, 3, 3);
        Helpers.waitFor(() -> server.stand.accounts.get("anna@velromex.example").hideDistance == 10000);
        assertEquals("3", app.settings.get("hidePosition"));
        Screens.select(activity, 3, 0);
        Helpers.waitFor(() -> server.stand.accounts.get("anna@velromex.example").hideDistance == 0);

        Screens.select(activity, 1, 5);
        assertEquals("5", app.settings.get("accuracyPosition"));
        OldLocationHelper helper = app.locationHelper;
        assertEquals(helper.fuzzedLatitude, helper.getLatitude());
        assertEquals(helper.fuzzedLongitude, helper.getLongitude());
        // The fuzzed latitude stays within 0.1 of the real fix.
        assertEquals(52.5, helper.getLatitude(), 0.1);
        Screens.back(activity);
        Screens.show(activity, new LocationFragment());
        // Reopening the screen shows the saved accuracy choice.
        assertEquals(5, Screens.spinner(activity, 1).getSelectedItemPosition());
    }

    @Test
    public void theHelperKeepsTheBetterOfTwoFixes() {
        OldLocationHelper helper = new OldLocationHelper();
        long now = System.currentTimeMillis();
        helper.onLocationChanged(fix("gps", 1, now, 50));
        // A GPS fix three minutes older is refused even though it is more accurate.
        helper.onLocationChanged(fix("gps", 2, now - 180000, 5));
        assertEquals(1, helper.getLatitude(), 0);
        // A network fix one minute old with accuracy 20 replaces the first fix.
        helper.onLocationChanged(fix("network", 3, now - 60000, 20));
        assertEquals(3, helper.getLatitude(), 0);
        // A new GPS fix with accuracy 150 is refused, but a network fix with the same time and
        // accuracy is kept.
        helper.onLocationChanged(fix("gps", 4, now, 150));
        assertEquals(3, helper.getLatitude(), 0);
        helper.onLocationChanged(fix("network", 5, now, 150));
        assertEquals(5, helper.getLatitude(), 0);
        // A fix three minutes newer is kept despite accuracy 900.
        helper.onLocationChanged(fix("gps", 6, now + 180000, 900));
        assertEquals(6, helper.getLatitude(), 0);
    }
}
