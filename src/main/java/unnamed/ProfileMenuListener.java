package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

/** The popup menu of a profile row (your_profile_menu), by kind; 2: its items are the screen's own (Edit). */
public final class ProfileMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final BaseProfileFragment fragment;
    public final ProfileRowType row;
    public final int kind;

    public ProfileMenuListener(BaseProfileFragment fragment, ProfileRowType row, int kind) {
        this.fragment = fragment;
        this.row = row;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 2:
                return fragment.onOptionsItemSelected(item);
        }
        return false;
    }
}
