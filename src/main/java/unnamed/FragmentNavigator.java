package unnamed;

import androidx.fragment.app.Fragment;

/** The activity that shows the app's screens. */
public interface FragmentNavigator {
    void showFragment(Fragment fragment, String tag);
}
