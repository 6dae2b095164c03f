package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velromex.velromex.R;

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

    /** The screen's list (the view recyclerview of its layout, if it has one), and what it asks the user for. */
    public RecyclerView recyclerView;
    public final IntentUtil intentUtil = new IntentUtil(this);
    /** Shows the app's other screens: the hosting activity. */
    public FragmentNavigator navigator;

    /** Each screen has its part of the options menu (onCreateOptionsMenu). */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerview);
    }
}
