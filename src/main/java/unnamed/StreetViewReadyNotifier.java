/*
 * Receives a panorama delegate, builds a StreetViewPanorama around it and then calls the stored
 * callback's a().
 */
package unnamed;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate;
import com.google.android.gms.maps.internal.zzbs;

public final class StreetViewReadyNotifier extends zzbs {
    public final OnStreetViewPanoramaReadyCallback callback;
    public final int mode;

    public StreetViewReadyNotifier(OnStreetViewPanoramaReadyCallback onStreetViewPanoramaReadyCallback, int mode) {
        this.mode = mode;
        this.callback = onStreetViewPanoramaReadyCallback;
    }

    @Override
    public final void p(IStreetViewPanoramaDelegate iStreetViewPanoramaDelegate) {
        // The mode is stored, but every branch runs the same two steps.
        switch (mode) {
            case 0:
                new StreetViewPanorama(iStreetViewPanoramaDelegate);
                this.callback.a();
                break;
            case 1:
                new StreetViewPanorama(iStreetViewPanoramaDelegate);
                this.callback.a();
                break;
            default:
                new StreetViewPanorama(iStreetViewPanoramaDelegate);
                this.callback.a();
                break;
        }
    }
}
