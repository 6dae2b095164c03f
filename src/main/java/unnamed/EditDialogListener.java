package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.velromex.velromex.R;

/** The OK buttons of the profile screen's dialogs, by kind; the dialog's fields are in layout. */
public final class EditDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ProfileEditFragment owner;
    public final LinearLayout layout;

    public EditDialogListener(int kind, ProfileEditFragment owner, LinearLayout layout) {
        this.kind = kind;
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                // the name and intro dialog
                owner.profile.name = ((EditText) layout.findViewById(R.id.nameEditText)).getText().toString();
                owner.profile.introduction = ((EditText) layout.findViewById(R.id.introEditText)).getText().toString();
                owner.adapter.notifyDataSetChanged();
                break;
        }
    }
}
