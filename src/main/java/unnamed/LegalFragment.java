package unnamed;

import android.os.Bundle;

import com.velromex.velromex.R;

/** The legal information (SettingsAdapter kind 1): each row opens its page of the VelroMex site. */
public final class LegalFragment extends SettingsScreen {
    /** The rows' pages: acceptable use, EULA, privacy policy. */
    public static final String[] pages = {"/legal/acceptable-use", "/legal/eula", "/legal/privacy"};

    public LegalFragment() {
        super(1);
    }

    @Override
    public int getTitleResId() {
        return R.string.legal_info_title;
    }

    @Override
    public void onItemAction(ItemClickEvent event) {
        ChildFragment page = new ChildFragment();
        Bundle args = new Bundle();
        args.putString("page", pages[event.position]);
        page.setArguments(args);
        navigator.showFragment(page, ChildFragment.class.getSimpleName());
    }
}
