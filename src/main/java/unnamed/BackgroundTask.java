package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velromex.velromex.R;

import java.io.IOException;
import java.util.List;

/** The app's jobs on a target and two more objects, by kind. */
public final class BackgroundTask implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public BackgroundTask(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12: {
                // the change-password dialog (first) ended: why it failed, or that the password is changed
                AccountSettingsFragment fragment = (AccountSettingsFragment) target;
                fragment.editing = false;
                ((ProgressBar) second).setVisibility(View.GONE);
                if (fragment.textBuffer.length() > 0)
                    ((TextView) ((View) first).findViewById(R.id.failedReason)).setText(fragment.textBuffer);
                else
                    Toast.makeText(fragment.getActivity(), R.string.changed_password_successfully, Toast.LENGTH_LONG).show();
                break;
            }
            case 13: {
                // the trip's place (first): its address, looked up off the main thread and added to its row (second)
                Context context = ((SettingsAdapter) target).getContext();
                final LocationState place = (LocationState) first;
                try {
                    List<Address> addresses = new Geocoder(context).getFromLocation(place.latitude, place.longitude, 1);
                    if (addresses == null || addresses.isEmpty())
                        return;
                    place.description = addresses.get(0).getAddressLine(0);
                } catch (IOException e) {
                    Logger.warn("BackgroundTask", "no address for the trip: " + e);
                    return;
                }
                final TextView title = ((TextImageHolder) second).title;
                TaskRunner2.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        title.append("\n" + place.description);
                    }
                });
                break;
            }
        }
    }
}
