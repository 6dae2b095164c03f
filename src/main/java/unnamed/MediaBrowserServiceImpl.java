/*
 * Browser service implementation that keeps the compat service. In onCreate it builds a
 * PlatformBrowserService from itself and that service, stores it in browserService, then starts
 * it.
 */
package unnamed;

import androidx.media.MediaBrowserServiceCompat;

public class MediaBrowserServiceImpl extends MediaBrowserImplBase {
    public final MediaBrowserServiceCompat serviceCompat;
    public MediaBrowserServiceImpl(MediaBrowserServiceCompat serviceCompat) {
        super(serviceCompat);
        this.serviceCompat = serviceCompat;
    }
    @Override
    public void onCreate() {
        (browserService = new PlatformBrowserService(this, serviceCompat)).onCreate();
    }
}
