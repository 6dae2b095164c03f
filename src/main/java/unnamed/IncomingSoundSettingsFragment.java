/*
 * Settings screen for message sounds: it inflates the sounds layout, turns off the host activity's
 * menu, and binds the incoming-messages checkbox to a stored preference. readIncomingSoundSetting
 * reads "incomingMesssagesSound" from the app's in-memory settings map. When that value is missing
 * or empty, it writes "1" to the preference store and reloads the whole map, so later reads find
 * it. onActivityCreated does the same seeding for "callingSound", then shows soundEnabled on the
 * checkbox.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;
import com.velromex.velromex.activity.AbstractWHActivity;

import java.util.HashMap;

public class IncomingSoundSettingsFragment extends BaseFragment {
    public static final int DEFAULT_FLAG = 0;
    public boolean soundEnabled = true;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_sounds, container, false);
    }

    @Override
    public final int getTitleResId() {
        return R.string.setup_settings_sound_title;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        ((AbstractWHActivity)hostActivity).menuEnabled = false;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final CheckBox cBox = getView().findViewById(R.id.incomingMessagesCheckBox);
        // Clicks go to a CheckBoxSettingListener built with 9; the checkbox's initial state is set
        // further down, from the stored value.
        cBox.setOnClickListener(new CheckBoxSettingListener(9));

        soundEnabled = readIncomingSoundSetting();
        final String value = VelroMexApplication.instance.settings.get("callingSound");
        if (StringChecks.isNullOrEmpty(value)) {
            // Store the default and reload the preferences from the store
            final PreferenceStore store = VelroMexApplication.instance.settingsStore;
            store.insert("callingSound", "1");
            final HashMap map = store.loadValues();
            VelroMexApplication.instance.settings = map;
        }
        else {
            try {
                value.equals("0");
            }
            catch (Exception ex) {
            }
        }
        ((CheckBox)this.getView().findViewById(R.id.incomingMessagesCheckBox)).setChecked(this.soundEnabled);
    }

    public static Boolean readIncomingSoundSetting() {
        // Only the exact text "0" gives false; "1", any other text, and a missing value that has
        // just been seeded all return true.
        Boolean defaultOption = Boolean.TRUE;
        final String value = VelroMexApplication.instance.settings.get("incomingMesssagesSound");
        if (StringChecks.isNullOrEmpty(value)) {
            // Store the default and reload the preferences from the store
            final PreferenceStore store = VelroMexApplication.instance.settingsStore;
            store.insert("incomingMesssagesSound", "1");
            final HashMap map = store.loadValues();
            // Replaces the shared settings map with a fresh load, so every key, not just this one,
            // reflects the store.
            VelroMexApplication.instance.settings = map;
        }
        else {
            try {
                if (value.equals("0")) {
                    defaultOption = Boolean.FALSE;
                }
            }
            catch (Exception ex) {
            }
        }
        return defaultOption;
    }

}
