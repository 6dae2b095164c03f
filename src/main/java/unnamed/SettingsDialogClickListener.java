/*
 * On a dialog click, copies the text field into the profile of the owning fragment. Mode 0 sets
 * interests and mode 1 sets inDetails, each followed by a refresh of the current item. Any other
 * mode sets the caption of the photo at the static selectedIndex, with no refresh.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ProfileEditFragment owner;
    public final EditText input;

    public SettingsDialogClickListener(ProfileEditFragment owner, EditText input, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                String interests = input.getText().toString();
                owner.profile.interests = interests;
                owner.refreshCurrentItem();
                break;
            case 1:
                String inDetails = input.getText().toString();
                owner.profile.inDetails = inDetails;
                owner.refreshCurrentItem();
                break;
            default:
                String caption = input.getText().toString();
                if (caption != null) {
                    ((ProfilePhoto) owner.profile.profilePhotos.get(ProfileEditFragment.selectedIndex)).caption = caption;
                }
                break;
        }
    }
}
