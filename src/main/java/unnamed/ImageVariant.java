package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/** A staged picture in one size: the picture as the user chose it (full), or scaled down to be sent. */
public final class ImageVariant {
    public final BitmapDrawable drawable;
    public final boolean full;

    public ImageVariant(BitmapDrawable drawable, boolean full) {
        this.drawable = drawable;
        this.full = full;
    }

    /** The picture as a JPEG, in Base64: the image of a chat message. */
    public String encode() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        drawable.getBitmap().compress(Bitmap.CompressFormat.JPEG, 85, jpeg);
        return Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
    }
}
