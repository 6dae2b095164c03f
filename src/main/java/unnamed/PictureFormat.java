package unnamed;

import android.graphics.Bitmap;

/** The app's stored pictures: the format that they are written in. */
public interface PictureFormat {
    /**
     * A field of an interface is implicitly public static final. JPEG keeps no transparency.
     */
    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
}
