package unnamed;

import com.velromex.velromex.R;

/** About VelroMex (SettingsAdapter kind 0): the version, and the row of the legal information. */
public final class AboutFragment extends SettingsScreen {
    public AboutFragment() {
        super(0);
    }

    @Override
    public int getTitleResId() {
        return R.string.setup_about;
    }

    @Override
    public void onItemAction(ItemClickEvent event) {
        if (event.position == 1)
            navigator.showFragment(new LegalFragment(), LegalFragment.class.getSimpleName());
    }
}
