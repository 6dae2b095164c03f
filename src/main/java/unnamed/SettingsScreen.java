/*
 * Base of the settings-style screens: the subclass's kind goes to a SettingsAdapter, which is
 * built only after the activity exists and attached to the simple_settings view, while item
 * selection does nothing here.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velromex.velromex.R;

/** The base of the screens whose rows SettingsAdapter shows (layout simple_settings); kind is the adapter's kind. */
public abstract class SettingsScreen extends BaseFragment implements ItemListener {
    public final int kind;
    public SettingsAdapter adapter;

    public SettingsScreen(int kind) {
        this.kind = kind;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.simple_settings, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is only set once onCreateView has returned, so the adapter is created here and
        // stays null before this point.
        adapter = new SettingsAdapter(this, kind);
        adapter.attach(getView());
    }

    @Override
    public void onItemSelected(ItemClickEvent event) {
    }
}
