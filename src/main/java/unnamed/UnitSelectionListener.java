/*
 * Receives a settings dropdown's selections and acts by the kind it was built with; only kind 1
 * does anything, and other kinds ignore the choice.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.velromex.velromex.VelroMexApplication;

/** The settings screens' dropdowns, by kind. */
public final class UnitSelectionListener implements AdapterView.OnItemSelectedListener {
    public final SettingsAdapter adapter;
    public final Spinner spinner;
    public final int kind;

    public UnitSelectionListener(SettingsAdapter adapter, Spinner spinner, int kind) {
        this.adapter = adapter;
        this.spinner = spinner;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 1: {
                // the main settings' distance unit, kept as the setting "units"
                DistanceUnit unit = DistanceUnit.values()[((SpinnerItem) spinner.getItemAtPosition(position)).index];
                ((MainSettingsFragment) adapter.host).distanceUnit = unit;
                // The unit comes from the SpinnerItem's index into DistanceUnit.values(), not from
                // the spinner position, so the option order may differ from the enum order. The
                // host must be a MainSettingsFragment, and the unit is stored by its enum name.
                VelroMexApplication.instance.settingsStore.insert("units", unit.name());
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
