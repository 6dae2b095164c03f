/*
 * Final subclass adding nothing; its constructor hands the MediaBrowserServiceCompat to the base
 * class.
 */
package unnamed;

import androidx.media.MediaBrowserServiceCompat;

public final class MediaBrowserServiceWrapper extends BaseMediaBrowserServiceImpl {
    public MediaBrowserServiceWrapper(MediaBrowserServiceCompat mediaBrowserServiceCompat) {
        super(mediaBrowserServiceCompat);
    }
}
