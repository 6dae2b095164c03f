package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ProfileEditFragment owner;
    public final EditText input;

    public SettingsDialogClickListener(ProfileEditFragment owner, EditText input, int i) {
        this.mode = i;
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                String string = input.getText().toString();
                owner.profile.interests = string;
                owner.refreshCurrentItem();
                break;
            case 1:
                String string2 = input.getText().toString();
                owner.profile.inDetails = string2;
                owner.refreshCurrentItem();
                break;
            default:
                String string3 = input.getText().toString();
                if (string3 != null) {
                    ((ProfilePhoto) owner.profile.profilePhotos.get(ProfileEditFragment.selectedIndex)).caption = string3;
                }
                break;
        }
    }
}
