package unnamed;

import android.os.Bundle;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;

/** The settings (SettingsAdapter kind 3): the distance unit, and the rows of the other settings (sounds). */
public final class MainSettingsFragment extends SettingsScreen {
    public boolean enabled;
    public DistanceUnit distanceUnit;

    public MainSettingsFragment() {
        super(3);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        String units = VelroMexApplication.instance.settings.get("units");
        distanceUnit = units == null ? DistanceUnit.Miles : DistanceUnit.fromString(units);
        enabled = VelroMexApplication.instance.account != null;
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public int getTitleResId() {
        return R.string.setup_settings;
    }

    /** The sounds row opens the sound settings (the other rows' screens are not in this build). */
    @Override
    public void onItemAction(ItemClickEvent event) {
        if (event.position == 4)
            navigator.showFragment(new IncomingSoundSettingsFragment(), IncomingSoundSettingsFragment.class.getSimpleName());
    }
}
