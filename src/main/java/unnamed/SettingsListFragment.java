package unnamed;

import androidx.fragment.app.Fragment;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;

/**
 * The settings list (SettingsAdapter kind 4): the user's friend code, and the rows that open the settings screens.
 * The rows that need an account are greyed out while nobody is logged in.
 */
public final class SettingsListFragment extends SettingsScreen {
    public boolean enabled;
    public String friendCode;

    public SettingsListFragment() {
        super(4);
    }

    @Override
    public int getTitleResId() {
        return R.string.setup_title;
    }

    @Override
    public void onResume() {
        super.onResume();
        Account account = VelroMexApplication.instance.account;
        enabled = account != null;
        friendCode = enabled ? account.friendCode : null;
        adapter.notifyDataSetChanged();
    }

    /** Opens the row's screen: my account, my location, settings, help or about (the others are not in this build). */
    @Override
    public void onItemAction(ItemClickEvent event) {
        Fragment screen;
        switch (event.position) {
            case 2:
                screen = new AccountSettingsFragment();
                break;
            case 6:
                if (!enabled)
                    return;
                screen = new LocationFragment();
                break;
            case 7:
                screen = new MainSettingsFragment();
                break;
            case 8:
                screen = new SupportFragment();
                break;
            case 9:
                screen = new AboutFragment();
                break;
            default:
                return;
        }
        navigator.showFragment(screen, screen.getClass().getSimpleName());
    }
}
