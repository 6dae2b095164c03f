/*
 * Wraps a picture file as a MediaRef whose value is a Drawable. The picture is decoded from path
 * on the first getValue call and kept for later calls. The drawable is transient, so a
 * deserialized instance reads the file again.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.velromex.velromex.VelroMexApplication;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;

/** A picture in a file (path): its value is the picture as a Drawable, read from the file when not at hand. */
public final class ImageSource implements MediaRef, Serializable {
    private static final long serialVersionUID = 1L;
    public final String name;
    public final String path;
    public final boolean full;
    private transient Drawable drawable;

    public ImageSource(String name, String path, Drawable drawable, boolean full) {
        this.name = name;
        this.path = path;
        this.drawable = drawable;
        this.full = full;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public Object getValue() {
        if (drawable == null) {
            // A failed read is only logged and leaves drawable null, so the next call tries again;
            // an undecodable file gives a drawable over a null bitmap.
            try (FileInputStream in = new FileInputStream(path)) {
                drawable = new BitmapDrawable(VelroMexApplication.instance.getResources(), BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                Logger.warn("ImageSource", "no picture in " + path);
            }
        }
        return drawable;
    }
}
