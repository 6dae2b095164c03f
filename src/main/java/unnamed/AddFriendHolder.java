/*
 * Holds the views of the settings row that shows the user's own friend code.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velromex.velromex.R;

/** The settings list's row that shows the user's own friend code (add_friend_code_row). */
public final class AddFriendHolder extends BaseHolder {
    public static final int holderType = 98;

    public TextView title;
    public ImageView icon;
    public TextView friendCode;
    public RelativeLayout wrapper;

    /**
     * The fragment is handed to BaseHolder as the row's ItemListener, so clicks on the row reach
     * it.
     */
    public AddFriendHolder(View itemView, SettingsListFragment fragment) {
        super(itemView, fragment);
        title = itemView.findViewById(R.id.item_title);
        icon = itemView.findViewById(R.id.item_icon);
    }
}
