package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.velromex.velromex.VelroMexApplication;

import java.io.IOException;
import java.io.InputStream;

/** Reads pictures. */
public final class BitmapLoader {

    /** The picture at uri (content: or file:). */
    public static Bitmap load(Uri uri) throws IOException {
        InputStream in = VelroMexApplication.instance.getContentResolver().openInputStream(uri);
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
