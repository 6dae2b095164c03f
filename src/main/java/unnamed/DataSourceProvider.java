package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.velromex.velromex.VelroMexApplication;

import java.io.IOException;
import java.io.InputStream;

/** Loads and scales the pictures that the user chooses. */
public final class DataSourceProvider {
    /** The picture scaled down (keeping its shape) to fit in maxWidth x maxHeight; filter smooths it. */
    public static BitmapDrawable scaleBitmap(BitmapDrawable picture, int maxWidth, int maxHeight, boolean filter) {
        Bitmap bitmap = picture.getBitmap();
        // The scale is capped at 1, so a small picture is never enlarged: 4000x3000 into 1000x1000
        // gives 0.25, so 1000x750.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        // At least 1 pixel each way, since createScaledBitmap rejects a size of zero.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), filter);
        return new BitmapDrawable(VelroMexApplication.instance.getResources(), scaled);
    }

    /** The picture at uri (a file or a content provider's image). */
    public static Bitmap loadBitmap(Uri uri) throws IOException {
        InputStream in = VelroMexApplication.instance.getContentResolver().openInputStream(uri);
        // A null stream and an undecodable stream both become an IOException, and the stream is
        // always closed.
        if (in == null)
            throw new IOException("cannot read " + uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null)
                throw new IOException("not a picture: " + uri);
            return bitmap;
        } finally {
            in.close();
        }
    }
}
