package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** The base of the app's screens: it keeps its hosting activity and puts its title on it. */
public class BaseFragment extends Fragment {
    public Activity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
        navigator = context instanceof FragmentNavigator ? (FragmentNavigator) context : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getTitleResId() != 0)
            hostActivity.setTitle(getTitleResId());
    }

    /** The screen's title; 0 leaves the activity's title as it is. */
    public int getTitleResId() {
        return 0;
    }

    /** Shows the app's other screens: the hosting activity. */
    public FragmentNavigator navigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // each screen adds its own options menu, or clears the activity's (AbstractWHActivity.menuEnabled)
        setHasOptionsMenu(true);
    }
}
