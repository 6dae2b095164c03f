package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Takes a photo with the camera app into a new cache file (photoPath, shared through the app's FileProvider); the
 * fragment gets the result as request 21.
 */
public final class CameraHelper {
    public final Fragment fragment;
    public String photoPath;

    public CameraHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public void takePhoto(Activity activity) {
        File file = new File(activity.getCacheDir(), "camera" + System.currentTimeMillis() + ".jpg");
        photoPath = file.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.velromex.velromex.camera", file))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, 21);
    }
}
