package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens, for a screen, what it asks the user for; the answers come back to the screen's onActivityResult: the camera
 * (request 21, the photo in the file cameraImagePath) and the gifts (request 36, with GiftIndex and SectionIndex).
 */
public final class IntentUtil {
    public final BaseFragment fragment;
    public String cameraImagePath;

    public IntentUtil(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /** Lets the user choose a gift of the catalog. */
    public void openGiftDialog() {
        final ArrayList<int[]> places = new ArrayList<int[]>();
        ArrayList<String> names = new ArrayList<String>();
        List<GiftSection> sections = VelroMexApplication.instance.giftCatalog.sections;
        for (int s = 0; s < sections.size(); s++) {
            for (int i = 0; i < sections.get(s).items.size(); i++) {
                places.add(new int[] {s, i});
                names.add(sections.get(s).items.get(i).id.replace("gift_", ""));
            }
        }
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(R.string.ipad_send_gift_button_label)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent data = new Intent().putExtra("SectionIndex", places.get(which)[0]).putExtra("GiftIndex", places.get(which)[1]);
                        fragment.onActivityResult(36, Activity.RESULT_OK, data);
                    }
                })
                .show();
    }

    /** Asks the camera app for a photo, into a file of the app's cache that it may write through the app's FileProvider. */
    public void openCamera(Activity activity) {
        File photo = new File(activity.getCacheDir(), "camera.jpg");
        cameraImagePath = photo.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.velromex.velromex.files", photo))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, 21);
    }
}
