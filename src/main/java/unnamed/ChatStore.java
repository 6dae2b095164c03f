package unnamed;

import android.graphics.Bitmap;

/** The app's stored pictures: the format that they are written in. */
public interface ChatStore {
    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
}
