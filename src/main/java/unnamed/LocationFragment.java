package unnamed;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;

/**
 * "My location" (SettingsAdapter kind 2): how exactly the user's location is told (accuracy), from how near the user
 * is hidden (hide distance), and the trip's place, whose row cancels the trip.
 */
public final class LocationFragment extends SettingsScreen {
    /** The option chosen last, and the positions chosen in the accuracy (A) and hide distance (H) dropdowns. */
    public String selectedText;
    public int selectedIndexA;
    public int selectedIndexH;

    public LocationFragment() {
        super(2);
    }

    @Override
    public int getTitleResId() {
        return R.string.setup_my_location;
    }

    /** Keeps the position chosen in the dropdown which (A or H) as the setting "accuracyPosition" or "hidePosition". */
    public static void getPropertyText(LocationFragment fragment, String text, String which, int index) {
        VelroMexApplication.instance.settingsStore.insert(which.equals("A") ? "accuracyPosition" : "hidePosition", String.valueOf(index));
        Logger.info("MyLocationActivity", which + ": " + text);
    }

    @Override
    public void onItemAction(ItemClickEvent event) {
        LocationState trip = VelroMexApplication.instance.locationState;
        if (event.position == 6 && !trip.isEmpty()) {
            trip.set(null, null);
            adapter.notifyItemChanged(6);
        }
    }
}
