/*
 * Receives the ad inspector's closed callback through the zzdm base and passes it to the
 * OnAdInspectorClosedListener held in field k of the zzey instance from zzey.zzf(). The incoming
 * zze is converted into an AdInspectorError on the way.
 */
package unnamed;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.internal.client.zzdm;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzey;

public final class AdInspectorClosedForwarder extends zzdm {
    @Override
    public final void zze(zze error) {
        zzey registry = zzey.zzf();
        OnAdInspectorClosedListener listener = registry.k;
        // Nothing is forwarded when no listener is registered, and a null error reaches the
        // listener as null.
        if (listener != null) {
            AdInspectorError inspectorError;
            if (error == null) {
                inspectorError = null;
            } else {
                inspectorError = new AdInspectorError(error.zza, error.zzb, error.zzc);
            }

            listener.onAdInspectorClosed(inspectorError);
        }
    }
}
