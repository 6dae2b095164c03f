package unnamed;

import android.content.DialogInterface;

/** A dialog button that only closes its dialog; id tells the app's dialogs' buttons apart. */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int id;

    public DismissClickListener(int id) {
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
