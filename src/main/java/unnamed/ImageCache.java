package unnamed;

import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/** The images being loaded: each view with the request it shows now (a late image for an older request is dropped). */
public final class ImageCache {
    public final Map<ImageView, Object> cache = new WeakHashMap<ImageView, Object>();
}
