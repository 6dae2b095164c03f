package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** A picture (a drawable resource) drawn into a bitmap off the main thread when it is first needed. */
public final class LazyDrawable {
    private final Context context;
    private final int resourceId;
    /**
     * Volatile so get() on the main thread sees the bitmap the worker thread stored.
     */
    private volatile BitmapDrawable drawable;

    public LazyDrawable(Context context, int resourceId) {
        this.context = context;
        this.resourceId = resourceId;
    }

    /** The picture, or null while it is not loaded. */
    public Drawable get() {
        return drawable;
    }

    /** Loads the picture; the callback gets it on the main thread. */
    public void load(final Callback<Drawable> callback) {
        AppThreads.execute(new Runnable() {
            @Override
            public void run() {
                Drawable picture = context.getDrawable(resourceId);
                // Needs a picture with a positive intrinsic width and height, because createBitmap
                // rejects zero or negative sizes.
                Bitmap bitmap = Bitmap.createBitmap(picture.getIntrinsicWidth(), picture.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                picture.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                picture.draw(new Canvas(bitmap));
                // The field is set before the post, so get() already returns the picture when the
                // callback runs. Each load call draws a new bitmap and replaces the old one.
                drawable = new BitmapDrawable(context.getResources(), bitmap);
                AppThreads.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.invoke(drawable);
                    }
                });
            }
        });
    }
}
