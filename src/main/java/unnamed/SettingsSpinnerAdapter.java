package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/** The options of a settings dropdown, each shown in the layout given (settings_item_spinner). */
public final class SettingsSpinnerAdapter extends ArrayAdapter<Object> {

    public SettingsSpinnerAdapter(Context context, int layout, Object[] options, int kind) {
        super(context, layout, options);
    }

    public SettingsSpinnerAdapter(Context context, int layout, List<?> options) {
        super(context, layout, new ArrayList<Object>(options));
    }
}
