package unnamed;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;

/** Sizes of the app's pictures. */
public final class PictureSizes {
    /** The side of a staged gift's thumbnail, in pixels. */
    public static int getThumbnailSize() {
        // The dimension resource is converted to whole pixels for the screen's density.
        return VelroMexApplication.instance.getResources().getDimensionPixelSize(R.dimen.chat_thumbnail_size);
    }
}
