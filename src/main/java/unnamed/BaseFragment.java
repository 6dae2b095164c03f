package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/** The base of the app's screens: it keeps its hosting activity and puts its title on it. */
public class BaseFragment extends Fragment {
    public Activity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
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
}
