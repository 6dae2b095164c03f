package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.velromex.velromex.VelroMexApplication;

/** The settings' check boxes, by kind: each keeps its box's state as "1" or "0" in the settings store. */
public final class CheckBoxSettingListener implements View.OnClickListener {
    public final int kind;

    public CheckBoxSettingListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Stores the box's state after the click. Kinds other than 6 and 9 store nothing.
        String value = ((CheckBox) v).isChecked() ? "1" : "0";
        switch (kind) {
            case 6:
                // the login screen's auto-login
                VelroMexApplication.instance.settingsStore.insert("autologin", value);
                break;
            case 9:
                // the sounds screen's incoming-message sound
                VelroMexApplication.instance.settingsStore.insert("incomingMesssagesSound", value);
                break;
        }
    }
}
